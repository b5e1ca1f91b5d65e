/*
 * Re-enables the next card's button and binds that card to the photo after the current index,
 * wrapping to the first photo at the end of the list.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.R;

class ShowNextCardRunnable implements Runnable {
    final PhotoCardDialog dialog;

    ShowNextCardRunnable(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.nextCard.findViewById(R.id.btn_next).setEnabled(true);
        // With 5 photos and index 4, index + 1 is 5, which is not below 5, so photo 0 is bound.
        if (dialog.index + 1 < dialog.photos.size()) {
            dialog.bindCard(dialog.nextCard, dialog.photos.get(dialog.index + 1));
        } else {
            dialog.bindCard(dialog.nextCard, dialog.photos.get(0));
        }
    }
}
