/*
 * Adapter for LoopViewPager that reports the pager's pageCount and builds each page through its
 * callbacks' createPage. The page view itself is the key object: instantiateItem adds and returns
 * it, destroyItem removes it, and isViewFromObject compares the two with equals.
 */
package net.alvatro.circle.kenburnsview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class LoopPagerAdapter extends PagerAdapter {

    final LoopViewPager pager;

    LoopPagerAdapter(LoopViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.pager.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = this.pager.callbacks.createPage(position);
        container.addView(view);
        return view;
    }


}
