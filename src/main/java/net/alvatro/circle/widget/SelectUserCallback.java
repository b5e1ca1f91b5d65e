/*
 * Finishes a like toggle on the view's feedbackRecord that SelectUserItemClickListener started.
 */
package net.alvatro.circle.widget;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.ErrorHandler;

class SelectUserCallback implements ApiCallback {
    final SelectUserItemClickListener owner;
    final boolean liked;
    final User tag;

    SelectUserCallback(SelectUserItemClickListener owner, boolean liked, User tag) {
        this.owner = owner;
        this.liked = liked;
        this.tag = tag;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException ex, JsonEntity result) {
        // Changes happen only when handleApiError returns false. liked holds the state before the
        // request, so false adds the user as a liker and true removes them, and the view is then
        // rebound to show the change.
        if (!ErrorHandler.handleApiError((Activity) this.owner.view.getContext(), ex)) {
            if (!this.liked) {
                this.owner.view.feedbackRecord.addLiker(this.tag);
            } else {
                this.owner.view.feedbackRecord.removeLikedBy(this.tag);
            }
            this.owner.view.bindRecord(this.owner.view.feedbackRecord);
        }
    }
}
