/*
 * Closes the photo card dialog activity; calling overridePendingTransition with 0, 0 right after
 * finish removes the exit animation.
 */
package net.alvatro.circle.ui;

class FinishDialogRunnable implements Runnable {
    final PhotoCardDialog dialog;

    FinishDialogRunnable(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.finish();
        dialog.overridePendingTransition(0, 0);
    }
}
