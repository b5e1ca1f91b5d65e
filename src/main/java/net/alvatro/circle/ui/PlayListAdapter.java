/*
 * Adapter that lists the playback service's playlist, held in the activity's audioList. It shows
 * each entry's cover, text and creator, and marks the row at the activity's selectedIndex as
 * playing. Rows are reused, but their views are found on every bind.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.util.MediaUtils;

class PlayListAdapter extends BaseAdapter {
    final PlayListActivity activity;

    PlayListAdapter(PlayListActivity activity) {
        this.activity = activity;
    }

    public Activity2 getSongAt(int position) {
        return activity.audioList.get(position);
    }

    @Override
    public int getCount() {
        return MediaUtils.listSize(activity.audioList);
    }

    @Override
    public Object getItem(int position) {
        return getSongAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the entries' own getId values rather than positions.
        return getSongAt(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = View.inflate(activity, R.layout.item_playlist, null);
        }

        Activity2 song = getSongAt(position);
        // The default track cover is the placeholder for the entry's first photo URL.
        MediaUtils.loadImageWithPlaceholder((ImageView) convertView.findViewById(R.id.track_cover_view), song.getFirstPhotoUrl(), R.drawable.default_track_cover);
        ((TextView) convertView.findViewById(R.id.time_view)).setText(song.getDisplayContent(activity));
        ((TextView) convertView.findViewById(R.id.creator_view)).setText(song.getCreatorName());

        ImageView playView = (ImageView) convertView.findViewById(R.id.status_icon);
        // Every bind sets the icon because a recycled row may still carry the playing icon. Only
        // the position equal to selectedIndex gets it; all other rows get the other drawable.
        if(activity.selectedIndex == position) {
            playView.setImageResource(R.drawable.playing);
        } else {
            playView.setImageResource(R.drawable.track_transport_slab_pause);
        }

        return convertView;
    }
}
