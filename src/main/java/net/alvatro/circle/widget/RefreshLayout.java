/*
 * Swipe-to-refresh container that also loads more when the user drags up at the end of its
 * RecyclerView. dispatchTouchEvent records the raw Y at finger down and at finger up. On finger up
 * it loads when the last item is fully shown, no load is running and the drag reached the touch
 * slop. setLoading(true) then stops any refresh, scrolls to the last item and calls the listener's
 * refresh. Callers set the RecyclerView and the listener, and call setLoading(false) when the load
 * is done so another one can start.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class RefreshLayout extends SwipeRefreshLayout {
    private float downY, upY;
    /**
     * Platform minimum drag distance in pixels, scaled for the screen density.
     */
    private final int touchSlop;

    private RecyclerView childView;

    private boolean loading = false;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

    }

    private boolean shouldLoadMore() {
        return isAtBottom() && !loading && isDraggedEnough();
    }

    /**
     * Assumes a LinearLayoutManager. True only when the adapter's last position is visible and the
     * bottom of its view lies within the list's height.
     */
    private boolean isAtBottom() {
        return childView.getChildCount() > 0
                && ((LinearLayoutManager) childView.getLayoutManager()).findLastVisibleItemPosition() == childView.getAdapter().getItemCount() - 1
                && childView.getChildAt(childView.getChildCount() - 1).getBottom() <= childView.getHeight();
    }

    /**
     * Positive when the finger moved up. For example, down at 800 and up at 700 gives 100, which
     * is enough when the slop is 100 or less.
     */
    private boolean isDraggedEnough() {
        return downY - upY >= touchSlop;
    }

    /**
     * Without a listener nothing starts, since setLoading(true) calls it.
     */
    private void triggerLoad() {
        if (loadListener != null) {
            setLoading(true);
        }
    }

    // Loads more when the finger is lifted at the bottom after an upward drag
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getRawY();
                if (shouldLoadMore()) {
                    triggerLoad();
                }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setChildView(RecyclerView childView) {
        this.childView = childView;
    }

    /**
     * Does nothing until setChildView has been called. Passing false clears both stored Y values
     * and lets the next upward drag load again.
     */
    public void setLoading(boolean loading) {
        if (childView != null) {
            this.loading = loading;
            if (loading) {
                if (isRefreshing()) {
                    setRefreshing(false);
                }
                childView.scrollToPosition(childView.getAdapter().getItemCount() - 1);
                loadListener.refresh();
            } else {
                downY = 0;
                upY = 0;
            }
        }
    }

    private Refreshable loadListener;

    public void setOnLoadListener(Refreshable loadListener) {
        this.loadListener = loadListener;
    }
}
