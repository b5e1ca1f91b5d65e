/*
 * Puts the refresh layout into its loading state when the load-more text is tapped.
 */
package net.alvatro.circle.ui;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final FeedAdapter adapter;

    LoadMoreClickListener(FeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.refreshLayout.setLoading(true);
    }
}
