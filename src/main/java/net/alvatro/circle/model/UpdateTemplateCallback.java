/*
 * Applies a successful template edit locally, using the text and icon captured when the request
 * was sent rather than anything in the response body.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class UpdateTemplateCallback implements ApiCallback {

	final AchievementRepository owner;
	final int studentId;
	final int templateId;
	final String content;
	final String icon;
	final Callback callback;

	UpdateTemplateCallback(AchievementRepository owner, int studentId,
			int templateId, String content, String icon, Callback callback) {
		this.owner = owner;
		this.studentId = studentId;
		this.templateId = templateId;
		this.content = content;
		this.icon = icon;
		this.callback = callback;
	}

	/**
	 * getTemplates returns the repository's own list, so setting content and icon on the match
	 * (say id 12) updates memory directly. The list is saved for each match, and nothing is saved
	 * if no id matches. The caller gets the error and raw response in every case.
	 */
	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e == null) {
			List<AchievementTemplate> templates = owner.getTemplates(studentId);
			for (AchievementTemplate template : templates) {
				if (template.getId() == templateId) {
					template.setContent(content);
					template.setIcon(icon);
					owner.saveTemplates(studentId, templates);
				}
			}
		}
		if (callback != null) {
			callback.onResult(e, object);
		}
	}
}
