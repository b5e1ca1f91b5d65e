/*
 * Switches between the empty view and the list whenever the adapter reports a full data change. A
 * count of zero shows emptyView and hides recyclerView; any other count does the reverse.
 */
package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BookListObserver extends RecyclerView.AdapterDataObserver {

    final TalkiBoxActivity activity;

    BookListObserver(TalkiBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged() {
        if(activity.adapter.getItemCount() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.recyclerView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
