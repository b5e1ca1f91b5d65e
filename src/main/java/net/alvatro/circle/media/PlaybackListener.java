/*
 * Callbacks AudioPlayer sends to every registered listener. Progress and seek values are per-mille
 * (0 to 1000); onTrackChanged gets the description and root passed to prepareAndPlay.
 */
package net.alvatro.circle.media;

public interface PlaybackListener {
    void onProgress(float progress);

    void onTrackChanged(AudioPlayer player, String audioUrl, String name);

    void onPrepared(AudioPlayer player);

    void onResumed(AudioPlayer player);

    void onPaused(AudioPlayer player);

    void onReset(AudioPlayer player);

    void onStopped(AudioPlayer player);

    void onSeekRestored(AudioPlayer player, float ratio);
}
