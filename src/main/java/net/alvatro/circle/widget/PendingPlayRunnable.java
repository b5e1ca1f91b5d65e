package net.alvatro.circle.widget;

class PendingPlayRunnable implements Runnable {

    /**
     * Runs a queued play unless a resume was flagged in the meantime.
     */
    final AudioPlaybackView owner;

    PendingPlayRunnable(AudioPlaybackView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A pending resume uses up this run and clears the flag instead of starting play.
        if (owner.resumePending) {
            owner.resumePending = false;
        } else {
            owner.player.play(owner.playbackListener);
        }

    }

}
