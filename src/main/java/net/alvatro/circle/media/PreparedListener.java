/*
 * Runs when asynchronous preparation ends and decides what the prepared player does. A pending
 * stop, pause or seek notifies listeners but leaves the player unstarted. Otherwise it starts
 * playback and begins 100 ms progress polling. preparing is cleared in every case.
 */
package net.alvatro.circle.media;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioPlayer player;

    PreparedListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // stopRequested takes precedence when both flags are set.
        if (player.stopRequested || player.seekOnPrepare) {
            if (player.stopRequested) {
                player.stopRequested = false;
                player.notifyPrepared();
            } else if (player.seekOnPrepare) {
                player.seekOnPrepare = false;
                player.notifyPrepared();
                // With a saved position, seeks there and reports it per-mille of the saved
                // duration, e.g. 30000 of 120000 gives 250. A zero position skips both steps.
                if (player.seekPosition > 0) {
                    player.player.seekTo(player.seekPosition);
                    player.seekPosition = 0; // reset seek;

                    for (PlaybackListener listener : player.listeners) {
                        listener.onSeekRestored(
                                player,
                                player.pendingState.position * 1000
                                        / player.pendingState.duration);
                    }
                }
            }
        } else {
            player.notifyPrepared();

            player.player.start();

            player.progressHandler.sendEmptyMessageDelayed(
                    player.progressMessage, 100);
        }

        // Cleared last, so listeners called above still see preparing as true and getDuration as
        // 0.
        player.preparing = false;
    }
}
