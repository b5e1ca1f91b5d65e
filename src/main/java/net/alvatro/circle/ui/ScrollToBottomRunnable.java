/*
 * Scrolls the detail activity's scroll view to its end; as a Runnable it can be posted so that it
 * runs after layout.
 */
package net.alvatro.circle.ui;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final RecordDetailActivity activity;

    ScrollToBottomRunnable(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
