/*
 * Handles a class's resource list reply. On success the whole response is stored under
 * classes_resources_<id>, which CourseRepository.getClassResources reads, and the parsed courses
 * go to the caller. On error the caller gets the error and null.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class ClassResourcesCallback implements ApiCallback {
	
	final CourseRepository owner;
	final int classId;
	final ListCallback callback;

	ClassResourcesCallback(CourseRepository owner, int classId, ListCallback callback) {
		this.owner = owner;
		this.classId = classId;
		this.callback = callback;
	}

	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e == null) {
			List<Course> courses = object.getList(Course.class, "resources");
			ModelCache.getInstance().save("classes_resources_" + classId, object);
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
