/*
 * Seeks MediaPlayerActivity's audio player while the user drags the seek bar; progress changes
 * made by code are ignored.
 */
package net.alvatro.circle.ui;

import android.widget.SeekBar;

class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayerActivity activity;

    PlaybackSeekListener(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The target is the album duration multiplied by the raw progress and truncated to an
            // int; for example, a duration of 120 and a progress of 3 seek to 360.
            float seconds = activity.currentAlbum.getDuration() * progress;
            activity.audioPlayer.seekTo((int) seconds);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // do nothing
    }
}
