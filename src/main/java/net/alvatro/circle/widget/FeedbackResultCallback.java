/*
 * Applies a finished like or unlike request to the local record. When the error handler returns
 * false, the user is added to or removed from the likers according to the mode, and the feedback
 * view is rebound.
 */
package net.alvatro.circle.widget;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.ErrorHandler;

class FeedbackResultCallback implements ApiCallback {

    final FeedbackItemClickListener outer;
    final boolean deleteMode;
    final User tag;

    FeedbackResultCallback(FeedbackItemClickListener feedbackItemClickListener, boolean deleteMode, User likeUser) {
        this.outer = feedbackItemClickListener;
        this.deleteMode = deleteMode;
        tag = likeUser;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity result) {
        Activity activity = (Activity) outer.view.getContext();
        // Local state changes only when the handler returns false for this error.
        if (!ErrorHandler.handleApiError(activity, error)) {
            if (!deleteMode) {
                outer.view.feedbackRecord.addLiker(tag);
            } else {
                outer.view.feedbackRecord.removeLikedBy(tag);
            }
            outer.view.bindRecord(outer.view.feedbackRecord);
        }

    }
}
