/*
 * Handles the class invitation reply by hiding the loading indicator, then reporting the error or
 * showing a share dialog for the returned invitationUrl.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class InviteClassMemberCallback implements ApiCallback {
    final InviteClassMemberActivity activity;

    InviteClassMemberCallback(InviteClassMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity result) {
        activity.dismissLoading();
        if (e != null) {
            ErrorHandler.handleApiError(activity, e);
        } else {
            final String invitationUrl = result.getString("invitationUrl");
            activity.showShareDialog(invitationUrl);
        }
        // finish runs after either branch, so the screen closes on failure as well as after the
        // share dialog is shown.
        activity.finish();
    }
}
