/*
 * Shifts the given card horizontally by the current card's measured width and enables the next
 * button on the current card.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.R;
import net.alvatro.circle.widget.DatePhotoCard;

class SlideInCardRunnableAlt implements Runnable {
    final PhotoCardDialog dialog;
    final DatePhotoCard card;

    SlideInCardRunnableAlt(PhotoCardDialog dialog, DatePhotoCard card) {
        this.dialog = dialog;
        this.card = card;
    }

    @Override
    public void run() {
        // A measured width of 0, as before layout, leaves the card where it is.
        card.setTranslationX(dialog.currentCard.getMeasuredWidth());
        dialog.currentCard.findViewById(R.id.btn_next).setEnabled(true);
    }
}
