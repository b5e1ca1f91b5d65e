/*
 * Mirrors the shared audio player's state on the share screen. Progress updates show the player's
 * current position as formatted text, and a track change resets that text to 00:00. A stop resets
 * the play button, and the other callbacks do nothing.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.util.TimeFormat;

class SharePlayerListener implements PlaybackListener {

    final ShareActivity activity;

    SharePlayerListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float progress) {
        // ShareServiceConnection sets audioPlayer to null when the service disconnects, so
        // progress ticks after that point change nothing.
        if(activity.audioPlayer != null) {
            int currentPosition = activity.audioPlayer.getCurrentPosition();

            // The position is shown only while the duration text view exists.
            if(activity.durationText != null) {
                activity.durationText.setText(TimeFormat.formatDuration(currentPosition));
            }
        }
    }

    @Override
    public void onTrackChanged(AudioPlayer player, String path, String title) {
        activity.durationText.setText("00:00");
    }

    @Override
    public void onPrepared(AudioPlayer player) {
    }

    @Override
    public void onPaused(AudioPlayer player) {
    }

    @Override
    public void onResumed(AudioPlayer player) {
    }

    /**
     * Once playback stops, the play button goes back to its initial state.
     */
    @Override
    public void onStopped(AudioPlayer player) {
        activity.resetPlayButton();
    }

    @Override
    public void onReset(AudioPlayer player) {
    }

    @Override
    public void onSeekRestored(AudioPlayer player, float progress) {

    }
}
