/*
 * After an audio upload result that has no error, pushes the activity's current data to the
 * server. A result with an error is dropped, and the activity is not marked failed.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ResultCallback;

class AudioUploadCallback implements ResultCallback {

	final ActivityManager manager;
	final Activity2 activity;

	AudioUploadCallback(ActivityManager manager, Activity2 activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onResult(MediaFile e, ApiException error) {
		if (error == null) {
			manager.pushActivityUpdate(activity);
		}
	}
}
