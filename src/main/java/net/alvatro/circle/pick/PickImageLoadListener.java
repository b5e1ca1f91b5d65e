package net.alvatro.circle.pick;

import android.view.View;

import net.alvatro.circle.R;

/**
 * Load listener that puts the placeholder drawable on the cell's thumbnail before the superclass
 * handling runs.
 */
class PickImageLoadListener extends com.b.a.b.f.d {

    final ImageGridAdapter adapter;
    final ImageViewHolder holder;

    PickImageLoadListener(ImageGridAdapter adapter, ImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(final String imageUri, View view) {
        holder.thumbnail.setImageResource(R.drawable.widget_photo);
        super.a(imageUri, view);
    }
}
