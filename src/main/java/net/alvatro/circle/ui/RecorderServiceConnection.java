/*
 * Connects QuickCreateRecordView to the playback service. On connection it takes the player from
 * the PlayerBinder, starts playback and registers the view's playback listener. On disconnection
 * it drops the player reference.
 */
package net.alvatro.circle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;

class RecorderServiceConnection implements ServiceConnection {
    final QuickCreateRecordView recordView;

    RecorderServiceConnection(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        recordView.audioPlayer = ((PlayerBinder) service).getService();
        recordView.startPlayback();
        recordView.audioPlayer.addListener(recordView.playbackListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        recordView.audioPlayer = null;
    }
}
