/*
 * Backs an image grid with MediaPlayerActivity's playlist and reads that list again on every call,
 * so changes to it show once the adapter is notified.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Photo;
import net.alvatro.circle.util.MediaUtils;

class ImageGridAdapter extends BaseAdapter {
    final MediaPlayerActivity activity;

    ImageGridAdapter(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(activity.playlist);
    }

    @Override
    public Object getItem(int position) {
        return activity.playlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move with the entries if the playlist is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = (ImageView) convertView;
        // Each playlist entry is cast to Photo, so the playlist must hold only Photo objects.
        Photo photo = (Photo) activity.playlist.get(position);
        // A recycled view is kept and only its image is reloaded; a new one is inflated from
        // view_grid_image, whose root must be an ImageView.
        if (view == null) {
            view = (ImageView) View.inflate(activity, R.layout.view_grid_image, null);
        }

        MediaUtils.loadPreparedImage(view, photo);
        return view;
    }
}
