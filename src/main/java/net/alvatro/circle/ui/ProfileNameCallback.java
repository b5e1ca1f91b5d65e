/*
 * Finishes a name change request. Loading is dismissed and an error goes to the error handler; on
 * success the name is put under the name key of the stored account, saved, and shown.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.ErrorHandler;

class ProfileNameCallback implements ApiCallback {
    final MyProfileActivity activity;
    final String name;

    ProfileNameCallback(MyProfileActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity data) {
        activity.dismissLoading();
        if(error != null) {
            ErrorHandler.handleApiError(activity, error);
        } else {
            // Nothing local changes on failure, so the stored account and nameView keep the old
            // name.
            UserAccount user = AppSession.getUserStore2();
            user.putString("name", name);
            AppSession.saveUser(user);
            activity.nameView.setText(name);
        }
    }
}
