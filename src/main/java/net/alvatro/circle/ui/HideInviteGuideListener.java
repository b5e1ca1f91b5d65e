/*
 * Turns the invite guide off through its preference, then recomputes the adapter's row counts
 * before redrawing, so the guide row leaves the item count.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Prefs;

class HideInviteGuideListener implements View.OnClickListener {
    final FeedAdapter adapter;

    HideInviteGuideListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Prefs.putBoolean("show_invite_guide", false);
        adapter.fragment.adapter.updateRowCounts();
        adapter.fragment.adapter.notifyDataSetChanged();
    }
}
