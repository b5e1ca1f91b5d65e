/*
 * Gates both touch paths on one flag: while scanScroll is false the pager neither intercepts nor
 * handles touches, but showPage still changes pages through setCurrentItem.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager whose swiping can be turned off; pages can still be changed from code.
 */
public class CustomViewPager extends ViewPager {

    private boolean scanScroll = true;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With the flag false, super is never called, so no drag starts, and returning false
        // leaves the touch with the children.
        return scanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false also reports the event unhandled, so a parent view may take it.
        return scanScroll && super.onTouchEvent(ev);
    }

    public void setScanScroll(boolean scanScroll) {
        this.scanScroll = scanScroll;
    }

    public void showPage(int item, boolean smoothScroll) {
        setCurrentItem(item, smoothScroll);
    }
}
