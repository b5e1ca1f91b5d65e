/*
 * Finishes an avatar change once the server has accepted it. The student's avatar is set to the
 * URL of the uploaded file. The student then replaces its entry in the stored account, the account
 * is saved, and the profile screen's result is set to RESULT_OK.
 */
package net.alvatro.circle.ui;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.ErrorHandler;

class AvatarPutCallback implements ApiCallback {

    final StudentAvatarUploadCallback callback;

    AvatarPutCallback(StudentAvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity jsonEntity) {
        // Local state changes only when handleApiError reports nothing to handle, so a failed
        // request leaves the old avatar in place.
        if (!ErrorHandler.handleApiError(callback.task.activity, e)) {
            callback.task.activity.student.setAvatar(callback.task.activity.profileData.getUrl());
            UserAccount account = AppSession.getUserStore2();
            // The stored account is fetched fresh and saved whole, so the on-disk copy matches the
            // edited student.
            account.replaceChild(callback.task.activity.student);
            AppSession.saveUser(account);
            callback.task.activity.setResult(Activity.RESULT_OK);
        }
    }
}
