/*
 * Keeps the playlist screen's selection in step with playback. Each track change selects the
 * player's current track again, and every other playback event is ignored.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;

class PlayerListener implements PlaybackListener {
    final PlayServiceConnection connection;

    PlayerListener(PlayServiceConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onTrackChanged(AudioPlayer player, String src, String tag) {
        // The activity's audioPlayer is read instead of the player argument, so it must be
        // non-null when a track change arrives.
        connection.activity.selectItem(connection.activity.audioPlayer.currentTrack);
    }

    @Override
    public void onPrepared(AudioPlayer player) {

    }

    @Override
    public void onProgress(float fraction) {

    }

    @Override
    public void onPaused(AudioPlayer player) {

    }

    @Override
    public void onResumed(AudioPlayer player) {

    }

    @Override
    public void onSeekRestored(AudioPlayer player, float fraction) {

    }

    @Override
    public void onStopped(AudioPlayer player) {

    }

    @Override
    public void onReset(AudioPlayer player) {

    }
}
