/*
 * Starts playback of a tapped playlist entry through the bound player. Tapping the entry already
 * at selectedIndex does nothing, so the current track is not restarted.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.AdapterView;

class PlayListItemClickListener implements AdapterView.OnItemClickListener {
    final PlayListActivity activity;

    PlayListItemClickListener(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(activity.selectedIndex != position) {
            activity.audioPlayer.playIndex(position);
        }
    }
}
