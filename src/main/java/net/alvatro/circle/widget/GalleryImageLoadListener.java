/*
 * Image-loader callback for gallery rows: on success it saves the ImageView's matrix into the
 * row's item, and on failure it clears the URL tag.
 */
package net.alvatro.circle.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.alvatro.circle.R;

class GalleryImageLoadListener extends SimpleImageLoadingListener
{
    final GalleryViewHolder holder;

    GalleryImageLoadListener(GalleryViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // Only the first successful load records a matrix; later loads keep the stored one.
        if(holder.data.matrix == null) {
            ImageView imageView = (ImageView)view;
            holder.data.setMatrix(imageView.getImageMatrix());
        }
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // With the tag cleared, GalleryViewHolder.loadImage no longer sees the URL as already
        // loaded, so the next bind tries it again.
        view.setTag(R.id.image_tag, null);
    }
}
