/*
 * Keeps the card's parents from taking touch gestures while a finger is on a large photo grid, and
 * hands them back when the finger lifts.
 */
package net.alvatro.circle.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

class GridTouchListener implements View.OnTouchListener {
    final PhotoCardView card;

    GridTouchListener(PhotoCardView photoCardView) {
        this.card = photoCardView;
    }

    // A grid with more than six items scrolls itself, so the parents must not take the gesture
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (((GridView) v).getAdapter().getCount() > 6) {
            switch (event.getAction()) {
                // 0 is MotionEvent ACTION_DOWN. The parent stops intercepting, and the
                // RefreshLayout two levels up is disabled so a pull cannot start a refresh.
                case 0:
                    this.card.getParent().requestDisallowInterceptTouchEvent(true);
                    ((RefreshLayout) this.card.getParent().getParent()).setEnabled(false);
                    break;
                // 1 and 3 are ACTION_UP and ACTION_CANCEL. Both undo the down case, so a cancelled
                // gesture does not leave refresh disabled.
                case 1:
                case 3:
                    this.card.getParent().requestDisallowInterceptTouchEvent(false);
                    ((RefreshLayout) this.card.getParent().getParent()).setEnabled(true);
                    break;
            }
        }
        // Returning false leaves the event to the grid's own handling.
        return false;
    }
}
