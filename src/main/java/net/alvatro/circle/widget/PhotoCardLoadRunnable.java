/*
 * Reloads the card groups from the PhotoCardView's cardSource into its cards field, then rebinds
 * the cards from that list.
 */
package net.alvatro.circle.widget;

class PhotoCardLoadRunnable implements Runnable {

    final PhotoCardView cardView;

    PhotoCardLoadRunnable(PhotoCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void run() {
        cardView.cards = cardView.cardSource.getGroups();
        cardView.bindCards();
    }
}
