/*
 * Base for gallery adapters that keeps the index of the page the pager currently treats as
 * primary.
 */
package net.alvatro.circle.touchgallery;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

/**
 * Pager adapter for a GalleryViewPager; remembers the page shown last.
 */
public abstract class BaseGalleryAdapter extends PagerAdapter {
    protected final Context context;
    /**
     * Stays -1 until the pager first calls setPrimaryItem.
     */
    protected int currentPosition = -1;

    public BaseGalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Recorded after the superclass call, so subclasses reading currentPosition get the page
        // now on screen.
        currentPosition = position;
    }
}
