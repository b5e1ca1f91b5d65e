/*
 * Passes each invitation response, with its error or data, to InviteFamilyActivity.onInviteResult;
 * submitInvite creates one of these per request.
 */
package net.alvatro.circle.ui.family;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;

class InvitationResultListener implements ApiCallback {
    final InviteFamilyActivity activity;

    InvitationResultListener(InviteFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity data) {
        activity.onInviteResult(e, data);
    }
}
