/*
 * After a photo upload result that has no error, sends the activity's current photos, visibility
 * and audios to the server. Upload errors are dropped and leave the activity unchanged.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ResultCallback;

class PhotoUploadCallback implements ResultCallback {
	
	final ActivityManager manager;
	final Activity2 activity;
	PhotoUploadCallback(ActivityManager manager, Activity2 activity) {
		this.manager = manager;
		this.activity = activity;
	}

	@Override
	public void onResult(MediaFile file, ApiException error) {
		if (error == null) {
			manager.pushActivityUpdate(activity);
		}
	}
}
