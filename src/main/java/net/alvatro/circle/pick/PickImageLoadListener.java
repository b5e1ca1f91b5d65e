/*
 * Loading callback for one grid thumbnail: as soon as a load starts it shows a placeholder
 * drawable, so a recycled cell does not keep its previous image while the new one loads.
 */
package net.alvatro.circle.pick;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.alvatro.circle.R;

class PickImageLoadListener extends SimpleImageLoadingListener {

    final ImageGridAdapter adapter;
    final ImageViewHolder holder;

    PickImageLoadListener(ImageGridAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(final String imageUri, View view) {
        holder.thumbnail.setImageResource(R.drawable.widget_photo);
        super.onLoadingStarted(imageUri, view);
    }
}
