/*
 * ViewPager kept square by setting its height to its measured width after normal measuring. Its
 * touch interception can also be switched off.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SquareViewPager extends ViewPager {

    public SquareViewPager(Context context) {
        super(context);
    }

    public SquareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When false, onInterceptTouchEvent returns false, so touches reach the child pages instead of
     * being taken for swiping. Starts as true.
     */
    private boolean touchInterceptEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return touchInterceptEnabled ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int measuredWidth = getMeasuredWidth();
        setMeasuredDimension(measuredWidth, measuredWidth);
    }

    public void setTouchIntercept(boolean enabled) {
        touchInterceptEnabled = enabled;
    }
}
