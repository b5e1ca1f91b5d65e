/*
 * Handles resources fetched for a pa id under one parent, storing the response under a key built
 * from both ids so each parent's list is cached separately.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class PaResourcesByParentCallback implements ApiCallback {

	final CourseRepository owner;
	final int paId;
	final int parentId;
	final ListCallback callback;
	
	PaResourcesByParentCallback(CourseRepository owner, int paId, int parentId,
			ListCallback callback) {
		super();
		this.owner = owner;
		this.paId = paId;
		this.parentId = parentId;
		this.callback = callback;
	}

	/**
	 * For paId 3 and parentId 9 the key is pa_resources_3_pId_9, the one getPaResourcesByParent
	 * reads. On error the caller gets null.
	 */
	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e == null) {
			List<Course> courses = object.getList(Course.class, "resources");
			ModelCache.getInstance().save("pa_resources_" + paId + "_pId_" + parentId, object);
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
