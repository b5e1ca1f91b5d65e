/*
 * Finishes the SMS login step. Loading is hidden first. On an API error, the error's message, if
 * it is non-empty, replaces the countdown text and submit is enabled again. On success the app
 * registers for push, replaces the session user and restarts from the launch intent.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.text.TextUtils;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.push.PushManager;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.ErrorHandler;

class SmsVerifyCallback implements ApiCallback {

    final SmsVerifyActivity activity;

    SmsVerifyCallback(SmsVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity jsonEntity) {
        activity.dismissLoading();
        if (ErrorHandler.handleApiError(activity, e)) {
            // handle general API error
            String message = e.getMessage();
            if (!TextUtils.isEmpty(message)) {
                activity.showCountdownText(message);
            }
            activity.submitButton.setEnabled(true);
        } else {
            // handle success case
            PushManager.register(activity);
            // The session user comes from the "user" child of the response and is replaced before
            // the launch intent is built and started.
            AppSession.getInstance().replaceUser(jsonEntity.getChild("user").getJson());
            Intent intent = SplashActivity.getLaunchIntent(activity);
            // CLEAR_TASK together with NEW_TASK removes every existing activity in the task, so
            // Back cannot return to the login screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
            activity.finish();

            AnalyticsUtils.logEvent(activity, "login_mobile_success");
        }
    }
}
