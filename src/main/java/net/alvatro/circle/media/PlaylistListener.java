/*
 * Told of the play state together with the play mode and the stored list position.
 */
package net.alvatro.circle.media;

public interface PlaylistListener {
    void onPlaybackChanged(PlayMode playMode, boolean isPlaying, int currentIndex);
}
