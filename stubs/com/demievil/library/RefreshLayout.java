// Stand-in for com.demievil.library.RefreshLayout (GitHub-only pull-to-refresh library, not in any Maven repository).
package com.demievil.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * SwipeRefreshLayout around a ListView that also asks for more rows when the finger is lifted after
 * an upward drag with the list's last row fully shown.
 */
public class RefreshLayout extends SwipeRefreshLayout {

    /**
     * Called when more rows should be loaded; the host calls setLoading(false) once they are in.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    private final int touchSlop;
    private ListView listView;
    private OnLoadListener onLoadListener;
    private float firstTouchY, lastTouchY;
    private boolean loading = false;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setChildView(ListView listView) {
        this.listView = listView;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                lastTouchY = event.getRawY();
                if (canLoadMore()) {
                    loadData();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private boolean canLoadMore() {
        return isBottom() && !loading && isPullingUp();
    }

    private boolean isBottom() {
        return listView != null && listView.getAdapter() != null && listView.getChildCount() > 0
                && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1
                && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView.getHeight();
    }

    private boolean isPullingUp() {
        return firstTouchY - lastTouchY >= touchSlop;
    }

    private void loadData() {
        if (onLoadListener != null) {
            setLoading(true);
        }
    }

    /**
     * Starting a load ends a running pull-to-refresh, shows the last row and calls the listener;
     * ending it clears the drag so it cannot trigger again.
     */
    public void setLoading(boolean loading) {
        if (listView == null) {
            return;
        }
        this.loading = loading;
        if (loading) {
            if (isRefreshing()) {
                setRefreshing(false);
            }
            listView.setSelection(listView.getAdapter().getCount() - 1);
            if (onLoadListener != null) {
                onLoadListener.onLoad();
            }
        } else {
            firstTouchY = 0;
            lastTouchY = 0;
        }
    }
}
