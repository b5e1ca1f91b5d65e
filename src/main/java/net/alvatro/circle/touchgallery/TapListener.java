package net.alvatro.circle.touchgallery;

import android.view.View;

/**
 * A single tap on the page shown by a GalleryViewPager.
 */
public interface TapListener {
    /**
     * The view is the pager's currentImageView, which may be null; position is the page index.
     */
    void onTap(View view, int position);
}
