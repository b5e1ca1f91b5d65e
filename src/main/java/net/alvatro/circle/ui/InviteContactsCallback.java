/*
 * Handles the reply to a contact invitation for one recipient: after hiding the loading indicator
 * it reports an error, or builds the invite text and opens the ready dialog.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;
import net.alvatro.circle.util.MediaUtils;

class InviteContactsCallback implements ApiCallback {
    final InviteContactsActivity activity;
    final String recipient;

    InviteContactsCallback(InviteContactsActivity activity, String recipient) {
        this.activity = activity;
        this.recipient = recipient;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity result) {
        activity.dismissLoading();
        if (e != null) {
            ErrorHandler.handleApiError(activity, e);
        } else {
            final String invitationUrl = result.getString("invitationUrl");
            // The message wraps MediaUtils.joinNames() between two fixed literals; the recipient
            // captured at construction is passed through unchanged.
            final String content = "欢迎你加入"+ MediaUtils.joinNames() +"的朋友圈";
            activity.showInviteReadyDialog(invitationUrl, content, recipient);
        }
    }
}
