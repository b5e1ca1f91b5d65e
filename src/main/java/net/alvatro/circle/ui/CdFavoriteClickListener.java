/*
 * One button toggles album playback, and only once playerService is connected. If the playing
 * track belongs to this album (its parentId equals the album id), a click pauses or resumes and
 * swaps the icon. Otherwise it starts all of the album's tracks as a new CD playlist.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.media.PlayMode;

import java.util.ArrayList;
import java.util.List;

class CdFavoriteClickListener implements View.OnClickListener {

    final CdActivity activity;

    CdFavoriteClickListener(CdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playerService != null) {
            // A track from another album, or no track at all, falls through to starting this album
            // from its first track.
            if (activity.playingTrack != null && activity.playingTrack.getIntValue("parentId") == activity.album.getId()) {
                if (activity.playerService.isPaused()) {
                    activity.playerService.resume();
                    activity.favoriteIcon.setImageResource(R.drawable.book_pause);
                }
                else {
                    activity.playerService.pause();
                    activity.favoriteIcon.setImageResource(R.drawable.book_play_all);
                }
                // After a pause or resume the whole list is redrawn, so the rows can reflect the
                // new state.
                activity.adapter.notifyDataSetChanged();
            }
            else {
                // A copy is passed so later changes to activity.tracks do not alter the running
                // playlist.
                List list = new ArrayList<>();
                list.addAll(activity.tracks);
                activity.playerService.startPlaylist(PlayMode.CD, list, "", R.id.luminous_favorite);
                // The icon switches to the pause image as soon as the playlist is requested,
                // without waiting for the player to report anything.
                activity.favoriteIcon.setImageResource(R.drawable.book_pause);
            }
        }
    }
}
