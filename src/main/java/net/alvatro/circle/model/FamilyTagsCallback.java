/*
 * Handles the family tag reply. On success the raw response is stored as family_tags, where
 * getFamilyTags reads it, and the caller gets its "tags" children; nothing is done on error.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class FamilyTagsCallback implements ApiCallback {

	final AchievementRepository owner;
	final ListCallback callback;

	FamilyTagsCallback(AchievementRepository owner, ListCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onComplete(ApiRequest req, ApiException e, JsonEntity object) {
		if (e == null) {
			List<JsonEntity> tags = object.getChildList("tags");
			ModelCache.getInstance().save("family_tags", object);
			if (callback != null) {
				callback.onResult(e, tags);
			}
		}
	}
}
