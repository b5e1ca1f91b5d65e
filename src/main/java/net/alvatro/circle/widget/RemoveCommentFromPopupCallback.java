/*
 * Applies the same update as RemoveCommentCallback for deletions started from the long-press
 * dialog. It reaches the view, the item and the comment through DeleteCommentItemClickListener and
 * its CommentLongClickListener.
 */
package net.alvatro.circle.widget;

import android.app.Activity;

import java.util.List;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.util.ErrorHandler;

class RemoveCommentFromPopupCallback implements ApiCallback {
    final DeleteCommentItemClickListener owner;

    RemoveCommentFromPopupCallback(DeleteCommentItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException ex, JsonEntity result) {
        // On an error the local list is left alone, so the comment stays shown.
        if (ex != null) {
            ErrorHandler.handleApiError((Activity) this.owner.owner.view.getContext(), ex);
            return;
        }
        List<ModelWrapper> comments = this.owner.owner.item.getComments();
        comments.remove(this.owner.owner.comment);
        // Storing the list back under "comments" before bindRecord makes the view redraw without
        // the comment.
        this.owner.owner.item.putList("comments", comments);
        this.owner.owner.view.bindRecord(this.owner.owner.item);
    }
}
