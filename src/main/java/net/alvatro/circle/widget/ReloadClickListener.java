/*
 * Reloads the card's fragment on any click on the view it is attached to.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.view.View.OnClickListener;

class ReloadClickListener implements OnClickListener {
    final PhotoCardView card;

    ReloadClickListener(PhotoCardView card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        this.card.fragment.reload();
    }
}
