/*
 * Forwards a click to the card's openPicker, without starting a picker activity here.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.view.View.OnClickListener;

class RecentPhotosClickListener implements OnClickListener {
    final RecentPhotosCard card;

    RecentPhotosClickListener(RecentPhotosCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        this.card.openPicker();
    }
}
