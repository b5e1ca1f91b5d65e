/*
 * Keeps the new-achievement screen's duration label in step with the audio player. A track change
 * resets the label to 00:00, and each progress tick shows the player's current position. A stop
 * resets playback and then shows the draft's total length. The remaining events do nothing.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.util.TimeFormat;

class AudioPlayerListener implements PlaybackListener {
    final NewAchievementActivity activity;

    AudioPlayerListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(AudioPlayer player) {
    }

    @Override
    public void onTrackChanged(AudioPlayer player, String tempLocal, String tempUrl) {
        this.activity.durationText.setText("00:00");
    }

    @Override
    public void onStopped(AudioPlayer player) {
        // Runs before the label is rewritten; when the draft has no content, the label keeps
        // whatever onProgress last wrote.
        this.activity.resetPlayback();
        if (this.activity.draft.hasContent()) {
            this.activity.durationText.setText(TimeFormat.formatDuration(this.activity.draft.getDuration()));
        }
    }

    @Override
    public void onReset(AudioPlayer player) {
    }

    @Override
    public void onPaused(AudioPlayer player) {
    }

    @Override
    public void onResumed(AudioPlayer player) {
    }

    @Override
    public void onSeekRestored(AudioPlayer player, float progress) {
    }

    @Override
    public void onProgress(float progress) {
        // The service connection sets audioPlayer to null on disconnect, so the player is checked
        // before its position is read.
        if (this.activity.audioPlayer != null) {
            int position = this.activity.audioPlayer.getCurrentPosition();
            if (this.activity.durationText != null) {
                this.activity.durationText.setText(TimeFormat.formatDuration(position));
            }
        }
    }
}
