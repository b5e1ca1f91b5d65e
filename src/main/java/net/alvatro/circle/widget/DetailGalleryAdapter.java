/*
 * Adapts the detail view's images list into ImageViews, one per photo, each tagged with its Photo
 * and wired to open the full-screen viewer at its index.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.alvatro.circle.model.Photo;
import net.alvatro.circle.util.MediaUtils;

class DetailGalleryAdapter extends BaseAdapter {

    final MediaDetailView detailView;

    DetailGalleryAdapter(MediaDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public int getCount() {
        return MediaUtils.getSize(detailView.images);
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return fixed values; the Photo for a position is reachable through
        // the view's tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Photo photo = detailView.images.get(position);
        // A fresh view is inflated on every call and convertView is not reused, so nothing from an
        // earlier row carries over.
        ImageView imageView = (ImageView) View.inflate(detailView.getContext(),
                detailView.imageItemLayout, null);
        MediaUtils.loadPreparedImage(imageView, photo);
        imageView.setTag(photo);
        imageView.setOnClickListener(new DetailItemClickListener(this, position));
        return imageView;
    }
}
