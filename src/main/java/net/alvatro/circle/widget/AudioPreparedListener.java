package net.alvatro.circle.widget;

import android.media.MediaPlayer;

/**
 * Starts a comment's audio once it is prepared.
 */
class AudioPreparedListener implements MediaPlayer.OnPreparedListener {

    final CommentAudioView view;

    AudioPreparedListener(CommentAudioView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Starting is only valid once preparation has completed, which this callback signals.
        mp.start();
    }
}
