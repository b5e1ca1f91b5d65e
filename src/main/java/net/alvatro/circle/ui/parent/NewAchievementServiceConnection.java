/*
 * Links the new-achievement screen to the audio player service. On connect it takes the player
 * from the binder, starts playback and registers the screen's listener. On disconnect it clears
 * the player reference.
 */
package net.alvatro.circle.ui.parent;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;

class NewAchievementServiceConnection implements ServiceConnection {
    final NewAchievementActivity activity;

    NewAchievementServiceConnection(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be a PlayerBinder; any other IBinder throws ClassCastException.
        this.activity.audioPlayer = ((PlayerBinder) service).getService();
        this.activity.startPlayback();
        this.activity.audioPlayer.addListener(this.activity.audioListener);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.activity.audioPlayer = null;
    }
}
