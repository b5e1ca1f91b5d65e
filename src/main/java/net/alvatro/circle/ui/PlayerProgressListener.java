/*
 * Keeps a QuickCreateRecordView's duration label in step with its audio player. Progress events
 * show the elapsed position, a track change resets the label to 00:00, and a stop restores the
 * play icon and shows the full length of the current audio. Prepare, reset, seek, pause and resume
 * events are ignored.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.util.TimeFormat;

class PlayerProgressListener implements PlaybackListener {
    final QuickCreateRecordView recordView;

    PlayerProgressListener(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onProgress(float percentage) {
        // The percentage argument is unused; the label shows the player's current position
        // formatted by TimeFormat.formatDuration. The player and the label are each null-checked.
        if (recordView.audioPlayer != null) {
            int position = recordView.audioPlayer.getCurrentPosition();
            if (recordView.durationText != null) {
                recordView.durationText.setText(TimeFormat.formatDuration(position));
            }
        }
    }

    @Override
    public void onTrackChanged(AudioPlayer player, String track, String name) {
        recordView.durationText.setText("00:00");
    }

    @Override
    public void onPrepared(AudioPlayer player) {
    }

    @Override
    public void onStopped(AudioPlayer player) {
        recordView.showPlayIcon();
        // If the current audio has no content, the label keeps the last position shown.
        if (recordView.currentAudio.hasContent()) {
            recordView.durationText.setText(TimeFormat.formatDuration(recordView.currentAudio.getDuration()));
        }
    }

    @Override
    public void onReset(AudioPlayer player) {
    }

    @Override
    public void onSeekRestored(AudioPlayer player, float position) {
    }

    @Override
    public void onPaused(AudioPlayer player) {
    }

    @Override
    public void onResumed(AudioPlayer player) {
    }

}
