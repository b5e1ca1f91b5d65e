/*
 * Binds MediaPlayerActivity to the player service. On connect it stores the service's AudioPlayer,
 * registers the activity's playerListener and applies the player's captured state to the screen.
 * On disconnect it clears the reference.
 */
package net.alvatro.circle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;

class PlayerServiceConnection implements ServiceConnection {
    final MediaPlayerActivity activity;

    PlayerServiceConnection(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.audioPlayer = ((PlayerBinder) service).getService();
        activity.audioPlayer.addListener(activity.playerListener);
        activity.applyPlayerState(activity.audioPlayer.captureState());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // From here until the next connect, activity.audioPlayer is null.
        activity.audioPlayer = null;
    }
}
