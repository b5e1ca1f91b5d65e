/*
 * Acts on a choice from the menu built by ReplyMenuClickListener. It either deletes the comment or
 * starts a reply to it as the chosen user.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import java.util.List;

import net.alvatro.circle.model.User;

class ReplyMenuItemClickListener implements OnItemClickListener {
    final ReplyMenuClickListener owner;
    final int position;
    final List users;

    ReplyMenuItemClickListener(ReplyMenuClickListener owner, int position, List users) {
        this.owner = owner;
        this.position = position;
        this.users = users;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // The index equal to the user count is the delete entry; it deletes the comment from the
        // item.
        if (index == this.position) {
            this.owner.view.deleteComment(this.owner.item, this.owner.comment);
            return;
        }
        // replyComment is stored on the view before bindRecord, so later reply handling, such as
        // ReplyUserItemClickListener, sees the same comment.
        this.owner.view.replyComment = this.owner.comment;
        // Menu indexes map straight onto users, so entry 1 replies as the second selected user.
        this.owner.view.actionHandler.bindRecord(this.owner.view.feedbackRecord, (User) this.users.get(index), this.owner.view.replyComment, false);
    }
}
