/*
 * Supplies up to five photo paths to a grid, one thumbnail per row, loaded through MediaUtils.
 */
package net.alvatro.circle.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.util.MediaUtils;

class RecentPhotosAdapter extends BaseAdapter {
    final RecentPhotosCard card;
    private final List<String> paths;

    /**
     * The list is kept by reference, and getCount reads its size on each call.
     */
    public RecentPhotosAdapter(RecentPhotosCard card, List paths) {
        this.card = card;
        this.paths = paths;
    }

    public String getPath(int position) {
        return (String) this.paths.get(position);
    }

    @Override
    public int getCount() {
        // The count is capped at five: with 12 paths the grid shows 5, and with 3 paths it shows
        // 3.
        return Math.min(5, MediaUtils.listSize(this.paths));
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        View v = LayoutInflater.from(this.card.getContext()).inflate(R.layout.photo_recent_gridview_item, null);
        MediaUtils.loadImage((ImageView) v.findViewById(R.id.cover_image), getPath(position));
        return v;
    }
}
