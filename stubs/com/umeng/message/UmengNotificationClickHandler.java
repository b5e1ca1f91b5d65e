// Stand-in for Umeng push SDK's com.umeng.message.UmengNotificationClickHandler, which can't be had here: a tapped notification opens the app, or goes to dealWithCustomAction for after_open "go_custom".
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void handleMessage(Context context, UMessage msg) {
        UTrack.getInstance(context).trackMsgClick(msg);
        // Any other after_open, "go_url" included, only opens the app here; Umeng's handler opens
        // the URL instead.
        if ("go_custom".equals(msg.after_open)) {
            dealWithCustomAction(context, msg);
        } else {
            launchApp(context, msg);
        }
    }

    /** Starts the app's launcher activity. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
