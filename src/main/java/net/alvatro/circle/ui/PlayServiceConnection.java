/*
 * Connects the playlist screen to the playback service. On connect it takes the player and its
 * playlist. Only when the playlist has entries does it install the adapter, register a
 * track-change listener and select the current track.
 */
package net.alvatro.circle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;
import net.alvatro.circle.util.MediaUtils;

class PlayServiceConnection implements ServiceConnection {
    final PlayListActivity activity;

    PlayServiceConnection(PlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        activity.audioPlayer = ((PlayerBinder) binder).getService();
        activity.audioList = activity.audioPlayer.getPlaylist();
        if (!MediaUtils.isListEmpty(activity.audioList)) {
            activity.adapter = new PlayListAdapter(activity);
            activity.listView.setAdapter(activity.adapter);

            activity.playerListener = new PlayerListener(this);
            activity.audioPlayer.addListener(activity.playerListener);

            // This runs last, after the adapter and the listener are in place.
            activity.selectItem(activity.audioPlayer.currentTrack);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Only the player reference is cleared; the adapter and the listener stay as they were.
        activity.audioPlayer = null;
    }
}
