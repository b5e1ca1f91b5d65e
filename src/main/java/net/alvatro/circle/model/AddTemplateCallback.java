/*
 * Handles the reply to adding a template. On success, the response's "templates" list becomes the
 * student's list, both in the repository's memory map and in ModelCache.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class AddTemplateCallback implements ApiCallback {

	final AchievementRepository owner;
	final int studentId;
	final Callback callback;

	AddTemplateCallback(AchievementRepository owner, int studentId,
			Callback callback) {
		this.owner = owner;
		this.studentId = studentId;
		this.callback = callback;
	}

	/**
	 * The caller's callback gets the error and raw response whether or not the add succeeded.
	 */
	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e == null) {
			List<AchievementTemplate> templates = object.getList(
					AchievementTemplate.class, "templates");
			owner.templatesCache.put(studentId, templates);
			owner.saveTemplates(studentId, templates);
		}
		if (callback != null) {
			callback.onResult(e, object);
		}
	}
}
