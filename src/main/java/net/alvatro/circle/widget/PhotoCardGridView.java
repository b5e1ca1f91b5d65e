/*
 * Grid that measures the height of all its rows, caps it at 275 dp, and consumes every touch it
 * receives.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;

import net.alvatro.circle.util.DimenUtils;

public class PhotoCardGridView extends GridView {

    public PhotoCardGridView(Context context) {
        super(context);
    }

    public PhotoCardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoCardGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Measures the full content height, then caps it at 275dp.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets the grid measure every row instead of stopping at the
        // parent's limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST));
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The capped height is also written into the layout params: content measuring 400 dp ends
        // at 275 dp, while 120 dp stays 120 dp.
        layoutParams.height = Math.min(DimenUtils.toPixels(getContext(), 275), getMeasuredHeight());
        setMeasuredDimension(getMeasuredWidth(), layoutParams.height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always consumes the touch event.
        super.onTouchEvent(ev);
        return true;
    }
}
