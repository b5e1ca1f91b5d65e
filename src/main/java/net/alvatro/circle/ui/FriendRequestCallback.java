/*
 * Handles the friend request reply: the loading indicator is hidden first in every case, then an
 * error is reported, or on success the nickname is locked and RESULT_OK is set.
 */
package net.alvatro.circle.ui;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class FriendRequestCallback implements ApiCallback {
    final FriendRequestActivity activity;

    FriendRequestCallback(FriendRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity result) {
        activity.dismissLoading();
        if (e != null) {
            ErrorHandler.handleApiError(activity, e);
        } else {
            activity.lockNickName();
            // The result is set without finishing, so the screen stays open after success.
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
