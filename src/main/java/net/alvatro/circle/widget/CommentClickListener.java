/*
 * Forwards a click on a comment to its feedback view, which shows the user popup for that comment
 * anchored at the clicked view.
 */
package net.alvatro.circle.widget;

import android.view.View;

import net.alvatro.circle.model.ModelWrapper;

/**
 * 评论点击方法监听器
 */
class CommentClickListener implements View.OnClickListener {

    final RecordFeedbackView view;
    final ModelWrapper comment;

    CommentClickListener(RecordFeedbackView view, ModelWrapper comment) {
        this.view = view;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        view.showUserPopup(comment, v);
    }

}
