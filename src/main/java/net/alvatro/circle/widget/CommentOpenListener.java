/*
 * Handles a tap in the user popup list. It closes the popup and starts the comment screen, passing
 * as JSON strings the feedback record, the tapped user and, when one is selected, the comment
 * being answered.
 */
package net.alvatro.circle.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.CommentActivity;

/**
 * 打开评论Activity的Item Click监听器
 */
class CommentOpenListener implements AdapterView.OnItemClickListener {

    final RecordFeedbackView view;

    CommentOpenListener(RecordFeedbackView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int posistion, long id) {
        view.getSelectUserPopup().dismiss();

        // Each row's tag must carry the User it shows, because that tag becomes the issuer extra.
        User issuer = (User) v.getTag();
        Intent intent = new Intent(view.getContext(), CommentActivity.class);
        intent.putExtra("achievement", view.feedbackRecord.toJSONString());
        intent.putExtra("issuer", issuer.toJSONString());

        if (view.selectedComment != null) {
            intent.putExtra("comment", view.selectedComment.toJSONString());
        }

        view.getContext().startActivity(intent);
    }

}
