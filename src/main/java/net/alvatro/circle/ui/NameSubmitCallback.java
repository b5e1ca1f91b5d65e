/*
 * Last step of setting the user's name. Whatever the outcome, loading is hidden and submit is
 * re-enabled. When ErrorHandler reports no error, the name and avatar go into the stored account,
 * the account is saved, and the app starts again from the launch intent while this screen closes.
 */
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
    final String name;
    final String avatar;

    NameSubmitCallback(UserNameActivity activity, String name, String avatar) {
        this.activity = activity;
        this.name = name;
        this.avatar = avatar;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity jsonEntity) {
        // These run before the error check so the screen becomes usable again even when the
        // request failed.
        activity.dismissLoading();
        activity.submitButton.setClickable(true);
        if(!ErrorHandler.handleApiError(activity, e)) {
            UserAccount account = AppSession.getUserStore2();
            // The name and avatar are persisted locally only once the server accepted them.
            account.setProfile(name, avatar);
            AppSession.saveUser(account);
            // The launch intent is started before finish(), so the next screen replaces this one.
            activity.startActivity(SplashActivity.getLaunchIntent(activity));
            activity.finish();
        }
    }
}
