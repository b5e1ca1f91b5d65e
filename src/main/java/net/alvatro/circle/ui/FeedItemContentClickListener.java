/*
 * Retry handler for a feed item: when the item is local and marked failed, it is handed back to
 * ActivityManager.saveActivity; otherwise a click does nothing.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityManager;

class FeedItemContentClickListener implements View.OnClickListener {
    final FeedItemViewHolder holder;
    final Activity2 item;

    FeedItemContentClickListener(FeedItemViewHolder holder, Activity2 item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.isLocal() && item.isFailed())
            ActivityManager.getInstance().saveActivity(item);
    }
}
