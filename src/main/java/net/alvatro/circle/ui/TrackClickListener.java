/*
 * Handles a tap on a track row: tapping the track already playing toggles pause and resume, while
 * any other track starts a CD playlist running from that track to the end of the list.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.model.Course;

import java.util.ArrayList;
import java.util.List;

class TrackClickListener implements View.OnClickListener {
    final CdAdapter parent;
    final int position;
    final Course item;

    TrackClickListener(CdAdapter parent, int position, Course item) {
        this.parent = parent;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Converts the row position to a track index by skipping the header row.
        int clickPosition = position - 1;
        boolean selected = parent.activity.playingTrack != null &&
                parent.activity.playingTrack.getId() == item.getId() &&
                parent.activity.playingTrack.getIntValue("parentId") == parent.activity.album.getId();
        if (selected) {
            if (parent.activity.playerService.isPlaying()) {
                parent.activity.playerService.pause();
            } else {
                parent.activity.playerService.resume();
            }
        } else {
            List list = new ArrayList();
            list.addAll(parent.activity.tracks);
            // Drops the tracks before the tapped one: row 3 gives index 2, so tracks 0 and 1 are
            // removed and the playlist begins at the tapped track.
            for (int i = 0; i < clickPosition; ++i) {
                list.remove(0);
            }
            parent.activity.playerService.startPlaylist(PlayMode.CD, list, "", item.getAudioUrl().hashCode());
        }
        // Redraws every row so the playing indicator reflects the new state right away.
        parent.activity.adapter.notifyDataSetChanged();
    }
}
