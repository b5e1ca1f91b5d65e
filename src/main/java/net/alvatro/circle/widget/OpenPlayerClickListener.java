/*
 * Opens MediaPlayerActivity from the MiniPlayer's context on each click; the intent carries no
 * extras, so nothing about the current track is passed.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import net.alvatro.circle.ui.MediaPlayerActivity;

class OpenPlayerClickListener implements View.OnClickListener {

    final MiniPlayer player;

    OpenPlayerClickListener(MiniPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        Context context = player.getContext();
        Intent intent = new Intent(context, MediaPlayerActivity.class);
        context.startActivity(intent);
    }
}
