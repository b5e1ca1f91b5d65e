/*
 * Close button of the invite guide. It stores false under show_invite_friend_guide, then sets the
 * adapter's header count to zero so the guide row disappears from the list at once.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;

import net.alvatro.circle.model.Prefs;

class InviteGuideDismissListener implements View.OnClickListener {
    final RecordListAdapter adapter;

    InviteGuideDismissListener(RecordListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Prefs.putBoolean("show_invite_friend_guide", false);
        adapter.clearHeaders();
    }
}
