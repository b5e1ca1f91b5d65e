/*
 * On a long press of a comment, shows a one-item delete menu only when the session counts the
 * comment's creator as a member. The chosen item is handled by a delete listener that reads this
 * object's comment and achievement.
 */
package net.alvatro.circle.widget;

import android.view.View;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.ui.ListDialog;

/**
 * 长按评论时弹出删除选项的监听器
 */
class FeedbackCommentLongClickListener implements View.OnLongClickListener {

    final RecordFeedbackView view;
    final ModelWrapper comment;
    final Activity2 achievement;

    FeedbackCommentLongClickListener(RecordFeedbackView view,
                             ModelWrapper comment, Activity2 achievement) {
        this.view = view;
        this.comment = comment;
        this.achievement = achievement;
    }

    @Override
    public boolean onLongClick(View v) {
        int authorId = comment.getIntValue("creatorId");
        AppSession session = AppSession.getInstance();

        if (!session.isMember(authorId)) {
            // Returning true consumes the long press even when no menu is shown.
            return true;
        }

        String[] options = new String[] { "删除" };
        new ListDialog(view.getContext(), options).setItemClickListener(new DeleteConfirmListener(this)).show();

        return true;
    }
}
