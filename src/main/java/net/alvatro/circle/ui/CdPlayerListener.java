package net.alvatro.circle.ui;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;

/**
 * Forwards player events to CdActivity: track changes, the end of playback and pause/resume
 * state are acted on, and the other callbacks are left empty.
 */
class CdPlayerListener implements PlaybackListener {
    final CdActivity activity;

    CdPlayerListener(CdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(float percent) {

    }

    @Override
    public void onPrepared(AudioPlayer player) {

    }

    @Override
    public void onTrackChanged(AudioPlayer player, String currentPath, String currentTitle) {
        // Reads currentTrack from the service rather than the callback arguments, so it relies on
        // playerService being connected.
        activity.setPlayingTrack(activity.playerService.currentTrack);
    }

    @Override
    public void onStopped(AudioPlayer player) {
        // A finished CD leaves no track, so play all starts the list again.
        activity.setPlayingTrack(activity.playerService.currentTrack);

    }

    @Override
    public void onSeekRestored(AudioPlayer player, float percent) {

    }

    @Override
    public void onReset(AudioPlayer player) {

    }

    @Override
    public void onPaused(AudioPlayer player) {
        // A paused player shows the play icon, so tapping it resumes.
        activity.playButton.setImageResource(R.drawable.btn_play);
    }

    @Override
    public void onResumed(AudioPlayer player) {
        // A playing player shows the pause icon.
        activity.playButton.setImageResource(R.drawable.btn_pause);
    }
}
