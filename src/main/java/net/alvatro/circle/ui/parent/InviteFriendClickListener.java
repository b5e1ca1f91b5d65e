/*
 * Handles a click on the invite guide header. If the session has students, it opens the contact
 * invite screen with the invite-friend action. Otherwise it passes request 2 to
 * DimenUtils.requestAction on the list fragment.
 */
package net.alvatro.circle.ui.parent;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.ui.InviteContactsActivity;
import net.alvatro.circle.util.DimenUtils;

class InviteFriendClickListener implements View.OnClickListener {
    final RecordListAdapter adapter;

    InviteFriendClickListener(RecordListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AppSession session = AppSession.getInstance();
        if (session.hasStudents()) {
            Intent intent = new Intent(adapter.fragment.getActivity(), InviteContactsActivity.class);
            intent.setAction("action_invite_friend");
            adapter.fragment.startActivity(intent);
        } else {
            DimenUtils.requestAction(adapter.fragment, 2);
        }
    }
}
