// Stand-in for Umeng push SDK's com.umeng.message.UmengMessageHandler, which can't be had here: shows a plain notification for a notification message, whose tap and dismissal come back to the stand-in PushAgent.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    private static int requestCode;

    /** Notification messages are shown; custom messages go to dealWithCustomMessage. */
    public void handleMessage(Context context, UMessage msg) {
        if ("custom".equals(msg.display_type)) {
            dealWithCustomMessage(context, msg);
        } else {
            dealWithNotificationMessage(context, msg);
        }
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public void dealWithNotificationMessage(Context context, UMessage msg) {
        Notification notification = new Notification.Builder(context)
                .setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentIntent(getClickPendingIntent(context, msg))
                .setDeleteIntent(getDismissPendingIntent(context, msg))
                .setDefaults(getNotificationDefaults(context, msg))
                .setAutoCancel(true)
                .build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Merged notifications share one slot; otherwise each message gets its own.
        int id = PushAgent.getInstance(context).mergeNotification ? 0 : msg.msg_id.hashCode();
        manager.notify(id, notification);
        UTrack.getInstance(context).trackMsgDisplay(msg);
    }

    public PendingIntent getClickPendingIntent(Context context, UMessage msg) {
        return broadcast(context, PushAgent.ACTION_CLICK, msg);
    }

    public PendingIntent getDismissPendingIntent(Context context, UMessage msg) {
        return broadcast(context, PushAgent.ACTION_DISMISS, msg);
    }

    /** Sound and vibration, except within the mute period after the previous notification. */
    public int getNotificationDefaults(Context context, UMessage msg) {
        PushAgent agent = PushAgent.getInstance(context);
        long now = System.currentTimeMillis();
        boolean muted = now - agent.lastNotificationTime < agent.muteDurationSeconds * 1000L;
        agent.lastNotificationTime = now;
        return muted ? Notification.DEFAULT_LIGHTS : Notification.DEFAULT_ALL;
    }

    private static PendingIntent broadcast(Context context, String action, UMessage msg) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushAgent.EXTRA_MESSAGE, msg.getRaw().toString());
        return PendingIntent.getBroadcast(context, ++requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
