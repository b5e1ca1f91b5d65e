/*
 * Binds CdActivity to the player service: on connect it stores the service, restores
 * activity.seekPosition and marks the current track, and on disconnect it clears the reference.
 */
package net.alvatro.circle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;

class CdServiceConnection implements ServiceConnection {
    final CdActivity activity;

    CdServiceConnection(CdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.playerService = ((PlayerBinder) service).getService();
        activity.playerService.seekTo(activity.seekPosition);
        activity.setPlayingTrack(activity.playerService.currentTrack);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so later code sees that no service is bound.
        activity.playerService = null;
    }
}
