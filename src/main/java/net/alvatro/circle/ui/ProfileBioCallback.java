/*
 * Finishes a bio update request. It clears loading and reports any error; on success it writes the
 * new bio to the stored user account, saves the account and shows the bio in the profile's
 * signature view.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.ErrorHandler;

class ProfileBioCallback implements ApiCallback {
    final MyProfileActivity activity;
    final String bio;

    ProfileBioCallback(MyProfileActivity activity, String bio) {
        this.activity = activity;
        this.bio = bio;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity data) {
        activity.dismissLoading();
        if(error != null) {
            ErrorHandler.handleApiError(activity, error);
        } else {
            // The local copy changes only after the server accepts, so a failed request leaves the
            // stored and displayed bio unchanged.
            UserAccount user = AppSession.getUserStore2();
            user.setSignature(bio);
            AppSession.saveUser(user);
            activity.signatureView.setText(bio);
        }
    }
}
