/*
 * Finishes a comment deletion for a RecordFeedbackDetailView. On an error it hands the failure to
 * ErrorHandler and changes nothing. On success it removes the comment from the item's comment
 * list, stores the list back under "comments" and rebinds the view.
 */
package net.alvatro.circle.widget;

import android.app.Activity;

import java.util.List;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.util.ErrorHandler;

class RemoveCommentCallback implements ApiCallback {
    final RecordFeedbackDetailView view;
    final Activity2 item;
    final ModelWrapper comment;

    RemoveCommentCallback(RecordFeedbackDetailView view, Activity2 item, ModelWrapper comment) {
        this.view = view;
        this.item = item;
        this.comment = comment;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException ex, JsonEntity result) {
        if (ex != null) {
            ErrorHandler.handleApiError((Activity) this.view.getContext(), ex);
            return;
        }
        List<ModelWrapper> comments = this.item.getComments();
        // Removal matches with equals. If the comment is not found, the list is unchanged and the
        // view is still rebound.
        comments.remove(this.comment);
        // Writing the list back keeps the item's "comments" current before the view is rebound
        // from it.
        this.item.putList("comments", comments);
        this.view.bindRecord(this.item);
    }
}
