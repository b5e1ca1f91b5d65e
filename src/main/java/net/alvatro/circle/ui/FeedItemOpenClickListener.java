/*
 * Row click handler that asks the timeline fragment to open the detail screen for the bound feed
 * item.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;

class FeedItemOpenClickListener implements  View.OnClickListener {
    final FeedItemViewHolder holder;
    final Activity2 item;
    FeedItemOpenClickListener(FeedItemViewHolder holder, Activity2 item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.openRecordDetail(item);
    }
}
