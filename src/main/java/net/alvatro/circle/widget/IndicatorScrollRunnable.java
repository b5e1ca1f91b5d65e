package net.alvatro.circle.widget;

import android.view.View;

/**
 * Scrolls the indicator so the given thumbnail sits in the middle; does nothing for a missing one.
 */
class IndicatorScrollRunnable implements Runnable {

    final ImagePageIndicator indicator;
    final View child;

    IndicatorScrollRunnable(ImagePageIndicator indicator, View child) {
        this.indicator = indicator;
        this.child = child;
    }

    @Override
    public void run() {
        if (child != null) {
            // Centres the child. e.g. a 60 px thumbnail at left 500 in a 300 px indicator scrolls
            // to 500 - 120 = 380.
            final int scrollPos = child.getLeft() - (indicator.getWidth() - child.getWidth()) / 2;
            indicator.smoothScrollTo(scrollPos, 0);
        }
        // This is cleared even when child is null, so the indicator never keeps a runnable that
        // has already run.
        indicator.scrollRunnable = null;
    }
}
