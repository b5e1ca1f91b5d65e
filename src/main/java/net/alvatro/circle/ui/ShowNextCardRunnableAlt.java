/*
 * Prepares the waiting next card: its next button is enabled and it is bound to the following
 * photo in the dialog's list.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.R;

class ShowNextCardRunnableAlt implements Runnable {
    final PhotoCardDialog dialog;

    ShowNextCardRunnableAlt(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.nextCard.findViewById(R.id.btn_next).setEnabled(true);
        // This wraps around: with 3 photos and index 2, the last position, photo 0 is bound, which
        // needs a non-empty list.
        if (dialog.index + 1 < dialog.photos.size()) {
            dialog.bindCard(dialog.nextCard, dialog.photos.get(dialog.index + 1));
        } else {
            dialog.bindCard(dialog.nextCard, dialog.photos.get(0));
        }
    }
}
