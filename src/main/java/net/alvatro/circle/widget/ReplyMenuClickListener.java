/*
 * Builds the menu shown when a comment is tapped and opens it with ReplyMenuItemClickListener. The
 * menu has reply entries for the view's selected users, plus a delete entry when the session
 * reports the comment's creator as a member.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.List;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.ListDialog;
import net.alvatro.circle.util.MediaUtils;

class ReplyMenuClickListener implements OnClickListener {
    final RecordFeedbackDetailView view;
    final ModelWrapper comment;
    final Activity2 item;

    ReplyMenuClickListener(RecordFeedbackDetailView view, ModelWrapper comment, Activity2 item) {
        this.view = view;
        this.comment = comment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int i;
        List<User> selectUsers = this.view.getSelectUsers();
        boolean canRemove = AppSession.getInstance().isMember(this.comment.getIntValue("creatorId"));
        // The array has one slot per selected user, plus one more when delete is allowed. Example:
        // three users with delete allowed give four slots.
        String[] items = new String[((canRemove ? 1 : 0) + MediaUtils.listSize(selectUsers))];
        int selectPos = MediaUtils.listSize(selectUsers);
        // With one user, a single plain reply entry is shown. With more users, each entry is
        // prefixed by that user's name.
        if (selectPos <= 1) {
            items[0] = new StringBuilder("回复").append(this.comment.getString("issuerName")).toString();
        } else {
            for (i = 0; i < MediaUtils.listSize(selectUsers); i++) {
                items[i] = new StringBuilder(String.valueOf(((User) selectUsers.get(i)).getName())).append("回复").append(this.comment.getString("issuerName")).toString();
            }
        }
        // The delete entry comes last, after one reply entry per user
        if (canRemove) {
            items[items.length - 1] = "删除";
        }
        // selectPos, the user count, is passed as the index of the delete entry. When delete is
        // allowed, that index equals items.length - 1.
        new ListDialog(this.view.getContext(), items).setItemClickListener(new ReplyMenuItemClickListener(this, selectPos, selectUsers)).show();
    }
}
