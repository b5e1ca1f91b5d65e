/*
 * Toggles the MiniPlayer's audio between playing and paused and swaps the button icon to match:
 * play while paused, pause while playing. A null audioPlayer makes the click do nothing.
 */
package net.alvatro.circle.widget;

import android.view.View;

import net.alvatro.circle.R;

class PlayPauseClickListener implements View.OnClickListener {

    final MiniPlayer player;

    PlayPauseClickListener(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        if(player.audioPlayer != null) {
            if (player.audioPlayer.isPlaying()) {
                player.audioPlayer.pause();
                player.playButton.setImageResource(R.drawable.btn_play);
            } else {
                player.audioPlayer.resume();
                player.playButton.setImageResource(R.drawable.btn_pause);
            }
        }
    }
}
