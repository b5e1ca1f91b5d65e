/*
 * Opens the contact invitation screen with the invite-family action when the invite guide row is
 * tapped, without waiting for a result.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

class InviteFamilyClickListener implements View.OnClickListener {
    final FeedAdapter adapter;

    InviteFamilyClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), InviteContactsActivity.class);
        intent.setAction("action_invite_family");
        adapter.fragment.startActivity(intent);
    }
}
