/*
 * Tracks the bound audio service for the main activity. On connect it unwraps the binder into the
 * player, stores it on the activity, then hands it to the activity's playerCallback. On disconnect
 * it clears the stored player.
 */
package net.alvatro.circle.ui.parent;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;

class AudioServiceConnection implements ServiceConnection {

	final ParentMainActivity activity;
	
	AudioServiceConnection(ParentMainActivity parentMainActivity){
		this.activity=parentMainActivity;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.activity.audioPlayer = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		// The cast fails unless the service returns a PlayerBinder from its bind.
		this.activity.audioPlayer = ((PlayerBinder)binder).getService();
	    this.activity.playerCallback.onAudioPlayerReady(this.activity.audioPlayer);
	}

}
