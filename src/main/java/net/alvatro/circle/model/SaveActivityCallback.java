/*
 * Finishes a create request. On failure the activity is flagged failed; on success its JSON is
 * replaced by the server's "activity" child. In both cases the cached lists are rewritten and the
 * caller is told.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class SaveActivityCallback implements ApiCallback {
	

	final ActivityManager manager;
	final Activity2 activity;
	final int classId;
	final Callback callback;
	SaveActivityCallback(ActivityManager manager, Activity2 activity, int classId, Callback callback) {
		this.manager = manager;
		this.activity = activity;
		this.classId = classId;
		this.callback = callback;
	}

	@Override
	public void onComplete(ApiRequest req, ApiException error, JsonEntity entity) {
		if (error != null) {
			activity.setFailed(true);
		} else {
			activity.clearStatus();
			JsonEntity child = entity.getChild("activity");
			activity.setJson(child.getJson());
		}

		manager.updateLocalActivity(activity);
		// classId is the value captured when the request was sent; 0 means the post also lives in
		// the family list.
		if (classId == 0) {
			manager.updateFamilyActivity(activity);
		}

		if (callback != null)
			callback.onResult(error, entity);
	}
}
