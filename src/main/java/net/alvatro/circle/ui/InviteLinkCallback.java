/*
 * Completes an invitation link request. It hides the activity's loading indicator, then reports
 * any error through the shared handler. On success it shares the returned invitationUrl as a
 * webpage, using the title and content captured when the request was made.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.share.ShareHelper;
import net.alvatro.circle.util.ErrorHandler;

class InviteLinkCallback implements ApiCallback {
    final NewFriendActivity activity;
    final String title;
    final String content;

    InviteLinkCallback(NewFriendActivity activity, String title, String content) {
        this.activity = activity;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity data) {
        // The indicator is dismissed before the branch, so it is cleared on both success and
        // failure.
        activity.dismissLoading();
        if (error != null) {
            ErrorHandler.handleApiError(activity, error);
        } else {
            String url = data.getString("invitationUrl");
            ShareHelper.getInstance(activity).shareWebpageByUrl(activity, url, title, content, false);
        }
    }
}
