/*
 * Drives the resend countdown on the SMS screen. Each tick shows the whole seconds left through an
 * HTML-formatted string resource, and finishing calls setupResendLink.
 */
package net.alvatro.circle.ui;

import android.os.CountDownTimer;
import android.text.Html;

import net.alvatro.circle.R;

class SmsCountDownTimer extends CountDownTimer {

    final SmsVerifyActivity activity;

    public SmsCountDownTimer(SmsVerifyActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.setupResendLink();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the remainder: with 59,500 ms left the text shows 59 seconds.
        long seconds = millisUntilFinished / 1000;
        activity.resendText.setText(Html.fromHtml(activity.getString(R.string.hint_sms_verify_code, seconds)));
    }
}
