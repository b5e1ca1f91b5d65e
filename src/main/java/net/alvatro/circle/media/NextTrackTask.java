/*
 * Runnable posted on track completion that plays the next playlist track, or resets state at the
 * end.
 */
package net.alvatro.circle.media;

class NextTrackTask implements Runnable {
    final AudioPlayer player;

    NextTrackTask(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.playNext();
    }

}
