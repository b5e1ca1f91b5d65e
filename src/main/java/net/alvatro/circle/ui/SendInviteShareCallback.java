/*
 * Handles the reply to an invitation request for SendInviteActivity. It closes the loading dialog,
 * then either shows the API error or hands the returned invitationUrl, with the title and message
 * stored at construction, to ShareHelper to share as a web page. Its steps match
 * InviteCopyCallback's.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.share.ShareHelper;
import net.alvatro.circle.util.ErrorHandler;

class SendInviteShareCallback implements ApiCallback {
    final SendInviteActivity activity;
    final String title;
    final String message;

    SendInviteShareCallback(SendInviteActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }


    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity response) {
        activity.dismissLoading();
        if (e != null) {
            ErrorHandler.handleApiError(activity, e);
        } else {
            String invitationUrl = response.getString("invitationUrl");
            ShareHelper.getInstance(activity).shareWebpageByUrl(activity, invitationUrl, title, message, false);
        }
    }
}
