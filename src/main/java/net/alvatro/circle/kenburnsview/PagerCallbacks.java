/*
 * Supplies pages to LoopPagerAdapter and receives the events that PageChangeForwarder relays, with
 * selections folded by page count.
 */
package net.alvatro.circle.kenburnsview;

import android.view.View;

public interface PagerCallbacks {

    public void onPageScrollStateChanged(int position, int scrollState);

    public void onPageScrolled(int position, float percentage, int pixelOffset);

    public void onPageSelected(int realPosition);

    public abstract View createPage(int position);

}
