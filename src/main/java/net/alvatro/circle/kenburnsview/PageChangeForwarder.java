/*
 * Relays pager events to PagerCallbacks. Only a selection updates the pager's realPosition, folded
 * by pageCount. Scroll-state events report that stored position, while scroll events pass the raw
 * one.
 */
package net.alvatro.circle.kenburnsview;

import android.support.v4.view.ViewPager;

class PageChangeForwarder implements ViewPager.OnPageChangeListener {

    final LoopViewPager pager;

    PageChangeForwarder(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.pager.callbacks.onPageScrollStateChanged(this.pager.realPosition, state);
    }

    @Override
    public void onPageScrolled(int position, float offset, int pixels) {
        this.pager.callbacks.onPageScrolled(position, offset, pixels);
    }

    @Override
    public void onPageSelected(int position) {
        pager.realPosition = pager.toRealPosition(position);
        this.pager.callbacks.onPageSelected(this.pager.realPosition);
    }

}
