/*
 * Ends the SMS code request. On every outcome it hides the loading indicator and enables the
 * send-code button again. It then opens SmsVerifyActivity with the phone number, but only when
 * ErrorHandler.handleApiError returns false for the error.
 */
package net.alvatro.circle.ui;

import android.content.Intent;

import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.util.ErrorHandler;

class LoginResponseHandler implements ApiCallback {
    final LoginActivity activity;
    final String mobile;

    LoginResponseHandler(LoginActivity activity, String mobile) {
        this.activity = activity;
        // The number is kept from the request so it can be passed on to the verify screen.
        this.mobile = mobile;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity response) {
        activity.dismissLoading();
        activity.sendCodeButton.setEnabled(true);
        if (!ErrorHandler.handleApiError(activity, error)) {
            Intent intent = new Intent(activity, SmsVerifyActivity.class);
            intent.putExtra("mobile", mobile);
            activity.startActivity(intent);
        }
    }
}
