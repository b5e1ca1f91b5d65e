/*
 * Tells the MediaView whether the pager is idle: each scroll-state change calls
 * notifyActionHandler with true only for SCROLL_STATE_IDLE, and false while dragging or settling.
 */
package net.alvatro.circle.widget;

import android.support.v4.view.ViewPager;

class MediaPageChangeListener implements ViewPager.OnPageChangeListener {

    final MediaView mediaView;

    MediaPageChangeListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mediaView.notifyActionHandler(state == ViewPager.SCROLL_STATE_IDLE);
    }
}
