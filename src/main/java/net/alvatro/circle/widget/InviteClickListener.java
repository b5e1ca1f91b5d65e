/*
 * When the session has students, opens the contact invite screen with the "action_invite_family"
 * action and reloads the card's fragment. Otherwise it prompts the user to add a student.
 */
package net.alvatro.circle.widget;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.ui.InviteContactsActivity;
import net.alvatro.circle.util.DimenUtils;

class InviteClickListener implements OnClickListener {
    final PhotoCardView card;

    InviteClickListener(PhotoCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (AppSession.getInstance().hasStudents()) {
            Intent intent = new Intent(this.card.getContext(), InviteContactsActivity.class);
            intent.setAction("action_invite_family");
            this.card.getContext().startActivity(intent);
            // The reload is requested right after startActivity returns, not when the invite
            // screen closes.
            this.card.fragment.reload();
            return;
        }
        DimenUtils.promptAddStudent(this.card.getContext());
    }
}
