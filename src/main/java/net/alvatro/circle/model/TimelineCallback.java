/*
 * Passes one page of timeline activities to the list callback without caching it, or null on
 * error. The callback must not be null, because both branches call it.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class TimelineCallback implements ApiCallback {

	final ActivityManager manager;
	final ListCallback callback;
	
	
	TimelineCallback(ActivityManager manager, ListCallback callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onComplete(ApiRequest req, ApiException error, JsonEntity entity) {
		if (error == null) {
			List<Activity2> list = entity.getList(Activity2.class, "activities");
			
			callback.onResult(error, list);
		} else {
			callback.onResult(error, null);
		}
	}
}
