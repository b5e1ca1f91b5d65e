/*
 * Footer click handler that switches the list fragment's refresh layout into its loading state;
 * RecordListAdapter attaches it to the load-more label.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final RecordListAdapter adapter;

    LoadMoreClickListener(RecordListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.adapter.fragment.refreshLayout.setLoading(true);
    }
}
