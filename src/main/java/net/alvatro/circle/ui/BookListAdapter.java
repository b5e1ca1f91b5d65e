package net.alvatro.circle.ui;

import android.support.v7.widget.cd;
import android.support.v7.widget.da;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.alvatro.circle.util.MediaUtils;

/**
 * RecyclerView adapter over the activity's course list.
 */
class BookListAdapter extends cd {

    final TalkiBoxActivity activity;
    private final LayoutInflater inflater;

    public BookListAdapter(TalkiBoxActivity activity) {
        this.activity = activity;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int a() {
        // listSize is used so a list that has not loaded yet counts as empty.
        return MediaUtils.listSize(activity.items);
    }

    @Override
    public da a(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2130903129, parent, false);
        return new BookViewHolder(activity, view);
    }

    @Override
    public void a(da holder, int position) {
        ((BookViewHolder)holder).bind(activity.items.get(position));
    }
}
