/*
 * Runs after the media upload chain. An error marks the activity failed, rewrites its cached
 * copies and reports null. Success moves on to createActivity, which reuses the same callback.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ResultCallback;

class SubmitActivityCallback implements ResultCallback {

	final ActivityManager manager;
	final Activity2 activity;
	final Callback callback;

	SubmitActivityCallback(ActivityManager manager, Activity2 activity, Callback callback) {
		this.manager = manager;
		this.activity = activity;
		this.callback = callback;
	}


	@Override
	public void onResult(MediaFile e, ApiException error) {
		if (error != null) {
			activity.setFailed(true);
			manager.updateLocalActivity(activity);
			// updateLocalActivity already covers the class cache, so only family posts need the
			// extra family-list write.
			if (activity.getIntValue("classId") == 0) {
				manager.updateFamilyActivity(activity);
			}

			if (callback != null)
				callback.onResult(error, null);

		} else {
			manager.createActivity(activity, callback);
		}
	}
}
