/*
 * Lists audio items and tracks which one is selected, keeping the AudioPlayer service bound for
 * the activity's lifetime. The bind is made in onCreate and released in onDestroy, where the
 * playback listener is removed first when a player reference is set.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.model.Activity2;

public class PlayListActivity extends BaseActivity {

    List<Activity2> audioList;
    ListView listView;
    PlayListAdapter adapter;
    protected ServiceConnection serviceConnection = new PlayServiceConnection(this);
    AudioPlayer audioPlayer;
    PlaybackListener playerListener;
    int selectedIndex;

    void selectItem(Activity2 activity2) {
        // indexOf yields -1 when the item is not in audioList; the adapter is notified so rows can
        // redraw against the new selectedIndex.
        selectedIndex = audioList.indexOf(activity2);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_play_list);
        setTitle("");
        listView = (ListView) findViewById(android.R.id.list);
        bindService(new Intent(this, AudioPlayer.class), serviceConnection, BIND_AUTO_CREATE);
        listView.setOnItemClickListener(new PlayListItemClickListener(this));
    }

    @Override
    protected void onDestroy() {
        if (audioPlayer != null) {
            audioPlayer.removeListener(playerListener);
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }
}
