/*
 * Re-enables the next card's card_view and binds it to the group after cardIndex, wrapping to the
 * first group at the end of the list.
 */
package net.alvatro.circle.widget;

import net.alvatro.circle.R;
import net.alvatro.circle.model.PhotoGroup;

class CyclePhotoRunnable implements Runnable {
    final PhotoCardView card;

    CyclePhotoRunnable(PhotoCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        this.card.nextCard.findViewById(R.id.card_view).setEnabled(true);
        // Example: with three cards and cardIndex 2, index 3 is out of range, so card 0 is bound.
        if (this.card.cardIndex + 1 < this.card.cards.size()) {
            this.card.bindCard(this.card.nextCard, (PhotoGroup) this.card.cards.get(this.card.cardIndex + 1));
            return;
        }
        this.card.bindCard(this.card.nextCard, (PhotoGroup) this.card.cards.get(0));
    }
}
