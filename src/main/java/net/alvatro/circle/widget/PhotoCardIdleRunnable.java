/*
 * A Runnable that holds one PhotoCardView for its whole lifetime.
 */
package net.alvatro.circle.widget;

class PhotoCardIdleRunnable implements Runnable {

    final PhotoCardView cardView;

    PhotoCardIdleRunnable(PhotoCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void run() {
    }
}
