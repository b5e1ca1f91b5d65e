/*
 * ViewPager that owns the pageCount, callbacks and realPosition that its LoopPagerAdapter and
 * PageChangeForwarder read. Each setCurrentItem variant clamps a negative position to 0.
 */
package net.alvatro.circle.kenburnsview;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class LoopViewPager extends ViewPager {
    int realPosition;
    int pageCount;
    PagerCallbacks callbacks;
    private PageChangeForwarder pageListener;

    public LoopViewPager(Context context, int pageCount, PagerCallbacks callbacks) {
        super(context);
        this.pageCount = pageCount;
        setAdapter(new LoopPagerAdapter(this));
        // Runs before the forwarder is added, so this initial selection reaches no callbacks.
        setCurrentItem(-1, false);
        this.callbacks = callbacks;
        this.pageListener = new PageChangeForwarder(this);
        addOnPageChangeListener(this.pageListener);
    }

    /**
     * Folds a page position into 0..pageCount-1, e.g. 7 with 5 pages gives 2. A pageCount of 0
     * throws ArithmeticException.
     */
    final int toRealPosition(int i) {
        return i % this.pageCount;
    }

    @Override
    public void setCurrentItem(int i, boolean b) {
        super.setCurrentItem(i < 0 ? 0 : i, b);
    }

    /**
     * Moves with the forwarder detached, so a selection made during the call is not relayed and
     * realPosition stays unchanged.
     */
    public void setCurrentItemInternal(int item, boolean smoothScroll){
        removeOnPageChangeListener(this.pageListener);
        super.setCurrentItem(item < 0 ? 0 : item, smoothScroll);
        addOnPageChangeListener(this.pageListener);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item < 0 ? 0 : item);
    }

    public void setCurrentItemAfterCancelListener(int p){
        this.setOnPageChangeListener(null);
        super.setCurrentItem(p < 0 ? 0 : p);
    }



}
