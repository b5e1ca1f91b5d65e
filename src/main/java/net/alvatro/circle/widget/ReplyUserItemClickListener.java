/*
 * Closes the select-user popup and starts a reply on the feedback record as the user tagged on the
 * tapped row. The reply targets whatever comment the view holds in replyComment.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import net.alvatro.circle.model.User;

class ReplyUserItemClickListener implements OnItemClickListener {
    final RecordFeedbackDetailView view;

    ReplyUserItemClickListener(RecordFeedbackDetailView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.view.getSelectUserPopup().dismiss();
        this.view.actionHandler.bindRecord(this.view.feedbackRecord, (User) view.getTag(), this.view.replyComment, false);
    }
}
