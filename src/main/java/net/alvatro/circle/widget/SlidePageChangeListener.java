/*
 * Keeps the slide view in step with paging: a newly selected page is shown and the audio seeks to
 * that page's entry, and each scroll-state change reports idle or not to notifyActionHandler.
 */
package net.alvatro.circle.widget;

import android.support.v4.view.ViewPager;

class SlidePageChangeListener implements ViewPager.OnPageChangeListener {

    final MediaSlideView slideView;

    SlidePageChangeListener(MediaSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Seeking needs both the per-page index array and a finished promotion; selectedIndexes
        // must have an entry for every page index.
        if(slideView.selectedIndexes != null && slideView.promotion != null) {
            slideView.showPage(position);
            slideView.audioBinder.seekTo(slideView.selectedIndexes[position]);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        slideView.notifyActionHandler(state == ViewPager.SCROLL_STATE_IDLE);
    }
}
