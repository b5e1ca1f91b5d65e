package net.alvatro.circle.widget;

import android.support.v4.view.ViewPager;

/**
 * Only scroll state is used; it tells the image pager whether paging is idle.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ImageViewPager pager;

    PageChangeListener(ImageViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // True only once paging has come to rest; false while the user drags or the page settles.
        pager.notifyActionHandler(state == ViewPager.SCROLL_STATE_IDLE);
    }
}
