/*
 * Completes a server-side delete. The activity leaves the local caches only when the request
 * succeeded. The caller's callback, if any, receives the raw result either way, so after a failed
 * delete the post stays listed.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class RemoveActivityCallback implements ApiCallback {

	final ActivityManager manager;
	final Activity2 activity;
	final ApiCallback callback;
	RemoveActivityCallback(ActivityManager manager, Activity2 activity, ApiCallback callback) {
		this.manager = manager;
		this.activity = activity;
		this.callback = callback;
	}
	
	@Override
	public void onComplete(ApiRequest req, ApiException error, JsonEntity entity) {
		if (error == null) {
			manager.removeActivity(activity);
		}
		if (callback != null)
			callback.onComplete(req, error, entity);
	}
}
