/*
 * A GridView that, while expanded (the default), measures itself to the full height of its rows
 * and stores that height in its layout params. This lets it sit inside a scrolling parent without
 * scrolling on its own; when not expanded it measures as a normal GridView.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * 没有额外空白的GridView控件
 */
public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    boolean expanded = true;

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isExpanded()) {
            // An AT_MOST spec with a fixed cap makes GridView add up all its rows instead of
            // fitting the parent's height; writing the result into the layout params keeps that
            // height for later layout passes.
            int expandSpec = View.MeasureSpec.makeMeasureSpec(0xffffff, View.MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
