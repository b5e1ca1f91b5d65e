/*
 * Caches a grid cell's thumbnail and check-mark views, and is stored as the cell's tag by
 * PhotoGridAdapter.
 */
package net.alvatro.circle.widget;

import android.widget.ImageView;

public class PhotoViewHolder {
    ImageView thumbnail, checkMark;
    final PhotoGridAdapter adapter;

    public PhotoViewHolder(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }
}
