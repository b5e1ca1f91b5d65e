package net.alvatro.circle.widget;

import android.media.MediaPlayer;

import net.alvatro.circle.media.OnPlayerChangeListener;

/**
 * Another source took over (the manager has released this view's player), so the view drops its
 * player and shows the play icon again.
 */
class CommentAudioPlayListener implements OnPlayerChangeListener {

    final CommentAudioView view;

    CommentAudioPlayListener(CommentAudioView view) {
        this.view = view;
    }

    @Override
    public void onPlayerReplaced(MediaPlayer player) {
        // The manager has already released this player, so clearing the field keeps the view from
        // using or releasing it again.
        view.player = null;
        view.resetPlayIcon();
    }
}
