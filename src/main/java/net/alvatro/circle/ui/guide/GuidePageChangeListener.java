package net.alvatro.circle.ui.guide;

import android.support.v4.view.ViewPager;

import net.alvatro.circle.util.AnalyticsUtils;

/**
 * Page changes of the guide, forwarded by the page indicator; each page shown is counted once it
 * is selected.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Positions are 0-based, so the first page logs guide_page_1; returning to a page logs it
        // again.
        AnalyticsUtils.logEvent(activity, "guide_page_" + (position + 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
