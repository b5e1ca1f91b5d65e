/*
 * Shifts the date card along x by the current card's measured width, then re-enables the current
 * card's card_view. The width is read when the runnable runs, so layout must have measured the
 * card by then.
 */
package net.alvatro.circle.widget;

import net.alvatro.circle.R;

class DateCardResetRunnable implements Runnable {
    final PhotoCardView cardView;
    final DatePhotoCard dateCard;

    DateCardResetRunnable(PhotoCardView cardView, DatePhotoCard dateCard) {
        this.cardView = cardView;
        this.dateCard = dateCard;
    }

    @Override
    public void run() {
        this.dateCard.setTranslationX((float) this.cardView.currentCard.getMeasuredWidth());
        this.cardView.currentCard.findViewById(R.id.card_view).setEnabled(true);
    }
}
