/*
 * When a recording completes, advances the PhotoCardView to its next card.
 */
package net.alvatro.circle.widget;

import net.alvatro.circle.ui.RecordCompleteListener;

class PhotoCardCallback implements RecordCompleteListener {

    final PhotoCardView cardView;

    PhotoCardCallback(PhotoCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onComplete() {
        cardView.showNextCard();
    }
}
