/*
 * Handles the delete choice in the long-press menu by sending a DELETE request for the comment and
 * handing the reply to a result callback.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.api.ApiRequest;

/**
 * 删除评论确认Dialog的ListView Item Click监听器
 */
class DeleteConfirmListener implements AdapterView.OnItemClickListener {

    final FeedbackCommentLongClickListener parent;

    DeleteConfirmListener(FeedbackCommentLongClickListener feedbackCommentLongClickListener) {
        this.parent = feedbackCommentLongClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds the path from the long-click listener's achievement and the comment's id.
        String deletePath = this.parent.achievement.getCommentUrl(this.parent.comment.getId());
        ApiRequest request = new ApiRequest(deletePath);

        request.delete(new DeleteResultCallback(this));
    }

}
