package net.alvatro.circle.pick;

import android.widget.ImageView;

/**
 * Caches the thumbnail view of a photo cell and is stored as that cell's tag.
 */
public class ImageViewHolder {

    final ImageGridAdapter adapter;
    ImageView thumbnail;

    public ImageViewHolder(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }
}
