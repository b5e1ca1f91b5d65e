/*
 * On a long press of a comment, shows a one-entry delete dialog when the session reports the
 * comment's creatorId as a member. Choosing the entry hands off to DeleteCommentItemClickListener,
 * which keeps this listener to reach the comment, the item and the view.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.view.View.OnLongClickListener;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.ui.ListDialog;

class CommentLongClickListener implements OnLongClickListener {
    final RecordFeedbackDetailView view;
    final ModelWrapper comment;
    final Activity2 item;

    CommentLongClickListener(RecordFeedbackDetailView view, ModelWrapper comment, Activity2 item) {
        this.view = view;
        this.comment = comment;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View anchor) {
        if (AppSession.getInstance().isMember(this.comment.getIntValue("creatorId"))) {
            new ListDialog(this.view.getContext(), new String[]{"删除"}).setItemClickListener(new DeleteCommentItemClickListener(this)).show();
        }
        // Returns true even when no dialog is shown, so the long press is consumed in both cases.
        return true;
    }
}
