package net.alvatro.circle.widget;

class PendingPlayRunnable implements Runnable {

    /**
     * Detaches the view's listener from the player unless a resume was flagged in the meantime.
     */
    final AudioPlaybackView owner;

    PendingPlayRunnable(AudioPlaybackView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // A pending resume uses up this run and clears the flag instead of detaching.
        if (owner.resumePending) {
            owner.resumePending = false;
        } else {
            owner.player.removeListener(owner.playbackListener);
        }

    }

}
