/*
 * Reloads the card's fragment each time it is run.
 */
package net.alvatro.circle.widget;

class ReloadRunnable implements Runnable {
    final PhotoCardView card;

    ReloadRunnable(PhotoCardView card) {
        this.card = card;
    }

    @Override
    public void run() {
        this.card.fragment.reload();
    }
}
