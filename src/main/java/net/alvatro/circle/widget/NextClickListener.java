/*
 * On click, advances the MiniPlayer's audioPlayer to its next item; audioPlayer must be non-null.
 */
package net.alvatro.circle.widget;

import android.view.View;

class NextClickListener implements View.OnClickListener {

    final MiniPlayer player;

    NextClickListener(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.audioPlayer.playNext();
    }
}
