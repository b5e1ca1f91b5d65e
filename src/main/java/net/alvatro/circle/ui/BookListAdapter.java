/*
 * Shows the activity's course list in a RecyclerView. The count and each bound row are read from
 * activity.items at the time of the call, so replacing that list and notifying the adapter is
 * enough to refresh the display.
 */
package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class BookListAdapter extends RecyclerView.Adapter {

    final TalkiBoxActivity activity;
    private final LayoutInflater inflater;

    public BookListAdapter(TalkiBoxActivity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        // The count comes from MediaUtils.listSize on the activity's current list, not from a copy
        // held here.
        return MediaUtils.listSize(activity.items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout parameters.
        View view = inflater.inflate(R.layout.item_talki_box_book, parent, false);
        return new BookViewHolder(activity, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BookViewHolder)holder).bind(activity.items.get(position));
    }
}
