/*
 * Pager that hands drags to the shown image while it is zoomed and reports single taps. Whoever
 * fills the pages must set currentImageView to the page on screen; that view decides whether the
 * pager may intercept.
 */
package net.alvatro.circle.touchgallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;

/**
 * ViewPager over TouchImageViews: while the shown image is zoomed in, drags pan the image instead
 * of turning the page; a single tap is reported to the TapListener.
 */
public class GalleryViewPager extends ViewPager {
    /**
     * Public and set from outside; while null, the pager handles every drag and taps report a null
     * view.
     */
    public TouchImageView currentImageView;
    private TapListener tapListener;
    private final GestureDetector tapDetector;

    public GalleryViewPager(Context context) {
        this(context, null);
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A confirmed single tap excludes double taps, so a double tap doesn't also fire onTap.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onTap(currentImageView, getCurrentItem());
                }
                // Returning true consumes the tap in the detector only; the event still goes on to
                // the pager.
                return true;
            }
        });
    }

    public void setOnItemClickListener(TapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The detector is fed here as well as in onTouchEvent, because while a child keeps the
        // gesture only this method sees the events.
        tapDetector.onTouchEvent(event);
        // Returning false leaves the gesture to the zoomed image, which then pans it instead of
        // the pager turning pages.
        if (currentImageView != null && currentImageView.isZoomed()) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        tapDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
}
