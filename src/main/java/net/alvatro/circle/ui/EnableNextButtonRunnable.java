/*
 * Re-enables the next button on the dialog's current card, looking the card up when it runs, so it
 * acts on whichever card is current then.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.R;

class EnableNextButtonRunnable implements Runnable {
    final PhotoCardDialog dialog;

    EnableNextButtonRunnable(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.currentCard.findViewById(R.id.btn_next).setEnabled(true);
    }
}
