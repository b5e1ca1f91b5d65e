package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.ErrorHandler;

class NameSubmitCallback implements ApiCallback {

    final UserNameActivity activity;
    final String key;
    final String value;

    NameSubmitCallback(UserNameActivity activity, String key, String value) {
        this.activity = activity;
        this.key = key;
        this.value = value;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity jsonEntity) {
        activity.dismissLoading();
        // Submit is re-enabled on every outcome; on success the activity finishes anyway.
        activity.submitButton.setClickable(true);
        if(!ErrorHandler.handleApiError(activity, e)) {
            UserAccount account = AppSession.getUserStore2();
            // The changed property is persisted locally only once the server accepted it.
            account.setProperty(key, value);
            AppSession.saveUser(account);
            activity.startActivity(SplashActivity.getLaunchIntent(activity));
            activity.finish();
        }
    }
}
