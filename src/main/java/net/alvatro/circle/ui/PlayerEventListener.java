/*
 * Copies AudioPlayer events onto MediaPlayerActivity's player controls. Progress goes to
 * updateProgress, and a track change shows the player's current record, sets the title and
 * description, and resets the bar. Stop and pause switch the button to the play icon, while
 * prepared, seek-restored, reset and resumed events change nothing.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;

class PlayerEventListener implements PlaybackListener {
    final MediaPlayerActivity activity;

    PlayerEventListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float percent) {
        activity.updateProgress(percent);
    }

    @Override
    public void onPrepared(AudioPlayer player) {

    }

    @Override
    public void onSeekRestored(AudioPlayer player, float percent) {

    }

    @Override
    public void onTrackChanged(AudioPlayer player, String track, String description) {
        // The record shown comes from the player's currentTrack, not from the track argument,
        // which only fills the title.
        activity.showRecord(activity.audioPlayer.currentTrack);
        // A new track is treated as playing, so the button shows the pause icon.
        activity.playPauseIcon.setImageResource(R.drawable.player_pause);
        activity.titleView.setText(track);
        activity.artistView.setText(description);
        activity.progressBar.setProgress(0);
    }

    @Override
    public void onStopped(AudioPlayer player) {
        activity.playPauseIcon.setImageResource(R.drawable.player_play);
    }

    @Override
    public void onReset(AudioPlayer player) {

    }

    @Override
    public void onPaused(AudioPlayer player) {
        activity.playPauseIcon.setImageResource(R.drawable.player_play);
    }

    @Override
    public void onResumed(AudioPlayer player) {

    }
}
