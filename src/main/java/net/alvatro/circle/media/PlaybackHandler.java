/*
 * Polls AudioPlayer progress when the message is progressMessage. While preparing it reports 0 and
 * keeps polling. Once prepared, it reports per-mille progress and reschedules only while playing
 * below 1000; otherwise it sends a final 0 unless paused.
 */
package net.alvatro.circle.media;

import android.os.Handler;
import android.os.Message;

class PlaybackHandler extends Handler {
    final AudioPlayer player;

    PlaybackHandler(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == player.progressMessage) {
            if (!player.isPreparing()) {
                float p = player.getProgress();

                // Polling stops here once playback ends or stops, since nothing reschedules it.
                if (p < 1000 && player.player.isPlaying()) {
                    player.progressHandler.sendEmptyMessageDelayed(
                            player.progressMessage, 100);
                    player.notifyProgress(p);
                } else if (!player.isPaused()) {
                    player.notifyProgress(0);
                }
            } else {
                player.progressHandler.sendEmptyMessageDelayed(
                        player.progressMessage, 100);
                player.notifyProgress(0);
            }
        }
    }
}
