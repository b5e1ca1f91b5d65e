/*
 * Handles an API response for the merge screen. An error goes to the shared error handler and the
 * screen stays open. Success reloads the current user, and MergeChildOtherCallback then finishes
 * the screen with result 2.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class MergeChildOtherListener implements ApiCallback {
    final MergeChildActivity activity;

    MergeChildOtherListener(MergeChildActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException ex, JsonEntity jsonEntity) {
        if (ex != null) {
            ErrorHandler.handleApiError(this.activity, ex);
        } else {
            AppSession session = AppSession.getInstance();
            session.loadCurrentUser(new MergeChildOtherCallback(this));
        }
    }
}
