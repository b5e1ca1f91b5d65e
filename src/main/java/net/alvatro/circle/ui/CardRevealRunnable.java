/*
 * Animates the dialog's current card from its vertical offset back to its laid-out position, using
 * the default animation duration.
 */
package net.alvatro.circle.ui;

class CardRevealRunnable implements Runnable {
    final CardLayoutListener listener;

    CardRevealRunnable(CardLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.currentCard.animate().translationY(0.0f);
    }
}
