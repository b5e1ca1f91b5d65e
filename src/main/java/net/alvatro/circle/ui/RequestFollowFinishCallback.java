/*
 * Ends the follow request. The loading dialog always closes; then either the error is shown and
 * the activity stays open, or the activity finishes on success.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class RequestFollowFinishCallback implements ApiCallback {
    final RequestFollowActivity activity;

    RequestFollowFinishCallback(RequestFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity response) {
        activity.dismissLoading();
        if (e != null) {
            ErrorHandler.handleApiError(activity, e);
        } else {
            activity.finish();
        }
    }
}
