/*
 * Handles a pa id's resource list reply. The whole response is saved under pa_resources_<id>,
 * which getPaResources reads back, and the parsed courses go to the caller. On failure the caller
 * gets the error and null.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class PaResourcesCallback implements ApiCallback {

	final CourseRepository owner;
	final int paId;
	final ListCallback callback;

	PaResourcesCallback(CourseRepository owner, int paId, ListCallback callback) {
		this.owner = owner;
		this.paId = paId;
		this.callback = callback;
	}

	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e == null) {
			List<Course> courses = object.getList(Course.class, "resources");
			ModelCache.getInstance().save("pa_resources_" + paId, object);
			if (callback != null) {
				callback.onResult(e, courses);
			}
		} else {
			if (callback != null) {
				callback.onResult(e, null);
			}
		}
	}
}
