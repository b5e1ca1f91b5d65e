/*
 * Handles the pick in the delete dialog from CommentLongClickListener by sending a DELETE request
 * to the item's URL for that comment. RemoveCommentFromPopupCallback updates the view when the
 * server replies.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.alvatro.circle.api.ApiRequest;

class DeleteCommentItemClickListener implements OnItemClickListener {
    final CommentLongClickListener owner;

    DeleteCommentItemClickListener(CommentLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The clicked position is not read, because the dialog holds a single entry.
        new ApiRequest(this.owner.item.getCommentUrl(this.owner.comment.getId())).delete(new RemoveCommentFromPopupCallback(this));
    }
}
