/*
 * Opens a messaging app with an invitation text addressed to the stored number, then closes the
 * SMS screen with a slide-out animation.
 */
package net.alvatro.circle.ui.family;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.alvatro.circle.R;

class SendSmsClickListener implements View.OnClickListener {
    final SendSmsActivity activity;

    SendSmsClickListener(SendSmsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri smsToUri = Uri.parse("smsto:" + activity.mobile);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);

        intent.putExtra("sms_body", "我们一起用成长日记来记录、分享孩子的成长经历吧！http://app.example/download.html , 下载、安装，注册即可");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 设备没有短信应用时直接关闭页面
        }
        // The screen finishes whether or not a messaging app handled the intent.
        activity.finish();
        // Called right after finish, so the closing screen slides out to the right with no enter
        // animation.
        activity.overridePendingTransition(R.anim.slide_right_out, 0);
    }
}
