/*
 * Handles the server reply that carries an invitation URL: loading is cleared, and an error goes
 * to the shared error handler. On success the invitationUrl, the stored title and the stored
 * content go to the share helper as a webpage share.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.share.ShareHelper;
import net.alvatro.circle.util.ErrorHandler;

class InviteShareCallback implements ApiCallback {
    final NewFriendActivity activity;
    final String title;
    final String content;

    InviteShareCallback(NewFriendActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity data) {
        // This runs before the outcome is checked, so loading is dismissed whatever the result.
        activity.dismissLoading();
        if (error != null) {
            ErrorHandler.handleApiError(activity, error);
        } else {
            String url = data.getString("invitationUrl");
            ShareHelper.getInstance(activity).shareWebpageByUrl(activity, url, title, content, false);
        }
    }
}
