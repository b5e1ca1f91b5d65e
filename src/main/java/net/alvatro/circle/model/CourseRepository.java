/*
 * Serves course resource lists for a pa id, for a pa id plus parent, or for a class, each stored
 * in ModelCache under its own key. Load methods send the request and return the stored list at
 * once. The matching callback later saves the fresh response under the same key and hands the
 * parsed courses to the caller.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

public class CourseRepository {

	/**
	 * Created on the first getInstance call.
	 */
	private static CourseRepository instance;

	protected CourseRepository() {
	}

	public static CourseRepository getInstance() {
		if (instance == null) {
			instance = new CourseRepository();
		}
		return instance;
	}

	public List<Course> getPaResources(int id) {
		JsonEntity entity = ModelCache.getInstance().loadAny("pa_resources_" + id);
		return entity == null ? new ArrayList<Course>() : entity.getList(Course.class, "resources");
	}

	/**
	 * For pa id 3 and parent 9 the key is pa_resources_3_pId_9.
	 */
	public List<Course> getPaResourcesByParent(int id, int parent) {
		JsonEntity entity = ModelCache.getInstance().loadAny("pa_resources_" + id + "_pId_" + parent);
		return entity == null ? new ArrayList<Course>() : entity.getList(Course.class, "resources");
	}

	/**
	 * Uses the same path as loadPaResources, narrowed by the parentId parameter.
	 */
	public List<Course> loadPaResourcesByParent(int paId, int parentId, ListCallback<Course> callback) {
		new ApiRequest(String.format("pa/%d/resources", paId))
				.addParam("parentId", parentId)
				.get(new PaResourcesByParentCallback(this, paId, parentId, callback));
		return getPaResourcesByParent(paId, parentId);
	}

	public List<Course> loadPaResources(final int id, ListCallback<Course> callback) {
		new ApiRequest(String.format("pa/%d/resources", id)).get(new PaResourcesCallback(this, id, callback));
		return getPaResources(id);
	}

	public List<Course> getClassResources(int classId) {
		JsonEntity entity = ModelCache.getInstance().loadAny("classes_resources_" + classId);
		return entity == null ? new ArrayList<Course>() : entity.getList(Course.class, "resources");
	}

	public List<Course> loadClassResources(final int classId, ListCallback<Course> callback) {
		new ApiRequest(String.format("classes/%d/resources", classId)).get(new ClassResourcesCallback(this, classId, callback));
		return getClassResources(classId);
	}

}
