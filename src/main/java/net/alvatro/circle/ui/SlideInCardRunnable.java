/*
 * Moves the given card to the right by the current card's width and re-enables the current card's
 * next button.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.R;
import net.alvatro.circle.widget.DatePhotoCard;

class SlideInCardRunnable implements Runnable {
    final PhotoCardDialog dialog;
    final DatePhotoCard card;

    SlideInCardRunnable(PhotoCardDialog dialog, DatePhotoCard card) {
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public void run() {
        // The width is read from the current card, so it must already be measured; before that the
        // width is 0 and the card is not shifted.
        card.setTranslationX(dialog.currentCard.getMeasuredWidth());
        dialog.currentCard.findViewById(R.id.btn_next).setEnabled(true);
    }
}
