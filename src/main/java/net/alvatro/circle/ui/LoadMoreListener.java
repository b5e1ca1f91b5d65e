/*
 * Requests the next page of older activities only while more are available. It swaps the load-more
 * text for a progress bar until LoadMoreCallback restores them.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.Refreshable;

class LoadMoreListener implements Refreshable {
    final FamilyTimelineFragment fragment;

    LoadMoreListener(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    public void refresh() {
        if (fragment.hasMore) {
            fragment.titleView.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.VISIBLE);
            // The id of the last loaded activity is the paging cursor; 0 is sent when the feed is
            // empty.
            int beforeId = 0;
            if (MediaUtils.listSize(fragment.activities) > 0) {
                beforeId = ((Activity2) fragment.activities.get(fragment.activities.size() - 1)).getId();
            }
            fragment.fetchActivities(beforeId,
                    new LoadMoreCallback(this));
        }
    }
}
