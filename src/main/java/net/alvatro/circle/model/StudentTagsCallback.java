/*
 * Handles a student's tag reply. On success the raw response is saved as students_<id>_tags, which
 * getStudentTags reads, and the caller gets its "tags" children.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class StudentTagsCallback implements ApiCallback {

	final AchievementRepository owner;
	final int studentId;
	final ListCallback callback;

	StudentTagsCallback(AchievementRepository owner, int studentId,
			ListCallback callback) {
		this.owner = owner;
		this.studentId = studentId;
		this.callback = callback;
	}

	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		// On error the callback gets the error and no tags.
		if (e == null) {
			List<JsonEntity> tags = object.getChildList("tags");
			// Saved under the same key getStudentTags formats, e.g. students_7_tags for student 7.
			ModelCache.getInstance().save(
					String.format("students_%d_tags", studentId), object);
			if (callback != null) {
				callback.onResult(e, tags);
			}
		} else if (callback != null) {
			callback.onResult(e, null);
		}
	}
}
