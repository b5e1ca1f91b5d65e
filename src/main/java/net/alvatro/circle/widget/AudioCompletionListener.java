package net.alvatro.circle.widget;

import android.media.MediaPlayer;

import net.alvatro.circle.media.AudioPlayerManager;

/**
 * At the end of a comment's audio: frees the player and goes on to the next audio comment, if one
 * was set.
 */
class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    final CommentAudioView view;

    AudioCompletionListener(CommentAudioView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        view.resetPlayIcon();
        // The player is released here, so the manager's reference and the view's field are both
        // cleared, which stops later use.
        mp.release();
        AudioPlayerManager.getInstance().clearPlayer(mp);
        view.player = null;
        // Chained playback needs nextView to be set and its target to be still alive.
        if (view.nextView != null && view.nextView.get() != null) {
            view.nextView.get().onPlayAudio();
        }
    }
}
