/*
 * Last step of the avatar change: once the server has accepted the new avatar URL, that same URL
 * is written to the locally stored user account, which is then saved.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.ErrorHandler;

class UserUpdateCallback implements ApiCallback {
    final AvatarUploadCallback parent;

    UserUpdateCallback(AvatarUploadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity data) {
        // The local account is updated only when handleApiError returns false for this error
        // value, which may be null.
        if(!ErrorHandler.handleApiError(parent.task.activity, error)) {
            UserAccount user = AppSession.getUserStore2();
            user.setAvatar(parent.task.activity.currentUser.getUrl());
            AppSession.saveUser(user);
        }
    }
}
