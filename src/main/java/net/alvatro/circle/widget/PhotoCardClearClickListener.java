/*
 * On click, plays the next grid sound and then moves the PhotoCardView on to its next card.
 */
package net.alvatro.circle.widget;

import android.view.View;

import net.alvatro.circle.util.GridSounds;

class PhotoCardClearClickListener implements View.OnClickListener {

    final PhotoCardView cardView;

    PhotoCardClearClickListener(PhotoCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        GridSounds.playNextGridSound();
        cardView.showNextCard();
    }
}
