/*
 * Connects the share screen to the player service. On connection the binder is cast to
 * PlayerBinder, its service becomes activity.audioPlayer, the current recording starts and the
 * screen's listener is registered. On disconnection audioPlayer is cleared.
 */
package net.alvatro.circle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;

class ShareServiceConnection implements ServiceConnection {

    final ShareActivity activity;

    ShareServiceConnection(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.audioPlayer = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast assumes the bound service returns a PlayerBinder.
        PlayerBinder playerBinder = (PlayerBinder)binder;
        activity.audioPlayer = playerBinder.getService();
        activity.playRecording(activity.currentAudio);
        activity.audioPlayer.addListener(activity.playerListener);
    }
}
