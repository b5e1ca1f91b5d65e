/*
 * Copies the audio player's progress into the header's progress display each time it runs.
 */
package net.alvatro.circle.widget;

class ProgressUpdateRunnable implements Runnable {

    final RecordHeaderView view;

    ProgressUpdateRunnable(RecordHeaderView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setProgress(view.audioPlayer.getProgress());
    }

}
