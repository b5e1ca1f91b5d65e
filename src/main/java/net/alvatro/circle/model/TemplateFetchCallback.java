/*
 * Handles the reply to deleting a template, reading its body as the student's "templates" list.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class TemplateFetchCallback implements ApiCallback {

	final AchievementRepository owner;
	final ListCallback callback;
	final int studentId;

	TemplateFetchCallback(AchievementRepository owner, ListCallback callback,
			int studentId) {
		this.owner = owner;
		this.callback = callback;
		this.studentId = studentId;
	}

	/**
	 * On success the list replaces the in-memory entry and is persisted before the caller receives
	 * it. On error the caller gets null and both caches stay as they were.
	 */
	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e != null) {
			if (callback != null) {
				callback.onResult(e, null);
			}
		} else {
			List<AchievementTemplate> templates = object.getList(
					AchievementTemplate.class, "templates");
			owner.templatesCache.put(studentId, templates);
			owner.saveTemplates(studentId, templates);
			if (callback != null) {
				callback.onResult(e, templates);
			}
		}
	}
}
