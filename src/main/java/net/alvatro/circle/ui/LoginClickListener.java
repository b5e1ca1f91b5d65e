/*
 * Disables the send-code button and then has LoginActivity request an SMS code;
 * LoginResponseHandler enables the button again.
 */
package net.alvatro.circle.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCodeButton.setEnabled(false);
        activity.requestSmsCode();
    }
}
