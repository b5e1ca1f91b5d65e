/*
 * Runnable tied to a photo card dialog whose run method does nothing when it executes.
 */
package net.alvatro.circle.ui;

class NoOpRunnable2 implements Runnable {
    final PhotoCardDialog dialog;

    NoOpRunnable2(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // intentionally does nothing
    }
}
