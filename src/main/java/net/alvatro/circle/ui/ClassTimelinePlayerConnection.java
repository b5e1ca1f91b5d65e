/*
 * Connection to the playback service. On connect it takes the service from the PlayerBinder,
 * stores it on the activity and passes it to the timeline fragment. On disconnect only the
 * activity's reference is cleared.
 */
package net.alvatro.circle.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import net.alvatro.circle.media.PlayerBinder;

class ClassTimelinePlayerConnection implements ServiceConnection {

	final ClassTimelineActivity activity;

	ClassTimelinePlayerConnection(ClassTimelineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		activity.audioPlayer = ((PlayerBinder) service).getService();
		activity.timelineFragment.setAudioPlayer(activity.audioPlayer);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		activity.audioPlayer = null;
	}
}
