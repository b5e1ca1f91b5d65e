/*
 * Receives the audio player once it is ready, stores it on the fragment, then has the fragment
 * bind to it.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.media.AudioPlayer;

class AudioPlayerCallback implements net.alvatro.circle.ui.parent.AudioPlayerCallback {
    final FamilyTimelineFragment fragment;

    AudioPlayerCallback(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAudioPlayerReady(AudioPlayer audioPlayer) {
        // Stored first so the fragment holds the player when binding runs.
        fragment.audioPlayer = audioPlayer;
        fragment.bindAudioPlayer();
    }
}
