/*
 * Handles the template list reply for one student. The parsed list replaces the repository's
 * in-memory entry and is saved through saveTemplates before the caller sees it.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class LoadTemplatesCallback implements ApiCallback {

	final AchievementRepository owner;
	final ListCallback callback;
	final int studentId;

	LoadTemplatesCallback(AchievementRepository owner, ListCallback callback,
			int studentId) {
		this.owner = owner;
		this.callback = callback;
		this.studentId = studentId;
	}

	/**
	 * Errors reach the caller with a null list; a success with no body is ignored.
	 */
	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e != null) {
			if (callback != null) {
				callback.onResult(e, null);
			}
		} else {
			if (object != null) {
				List<AchievementTemplate> templates = object.getList(
						AchievementTemplate.class, "templates");
				owner.templatesCache.put(studentId, templates);
				owner.saveTemplates(studentId, templates);
				if (callback != null) {
					callback.onResult(null, templates);
				}
			}
		}
	}
}
