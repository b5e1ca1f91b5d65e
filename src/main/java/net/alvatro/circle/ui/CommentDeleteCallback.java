/*
 * Completion handler for one of several parallel delete requests sent from the contact profile.
 * Each response removes its own entry from the shared pending list. A failure also sets
 * activity.hasError; a success also removes the contact from parentItems. When the pending list is
 * empty the loading dialog is dismissed, and the screen finishes with result 2 only if no request
 * failed.
 */
package net.alvatro.circle.ui;

import java.util.List;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.base.Post;
import net.alvatro.circle.model.Relation;
import net.alvatro.circle.util.ErrorHandler;
import net.alvatro.circle.util.MediaUtils;

class CommentDeleteCallback implements ApiCallback {

	final ContactProfileActivity activity;
	final List items;
	final Post comment;
	final List parentItems;
	final Relation contact;

	CommentDeleteCallback(ContactProfileActivity activity, List items, Post comment, List parentItems, Relation contact) {
		this.activity = activity;
		this.items = items;
		this.comment = comment;
		this.parentItems = parentItems;
		this.contact = contact;
	}

	@Override
	public void onComplete(ApiRequest request, ApiException apiException, JsonEntity body) {
		if (apiException != null) {
			ErrorHandler.handleApiError(activity, apiException);
			// The entry is removed on failure too, so the pending list can still become empty.
			items.remove(comment);
			activity.hasError = true;
			if (MediaUtils.isListEmpty(items)) {
				activity.dismissLoading();
			}
		} else {
			items.remove(comment);
			parentItems.remove(contact);
			// finish only once every pending request is done and none has failed
			if (MediaUtils.isListEmpty(items)) {
				activity.dismissLoading();
				if (!activity.hasError) {
					activity.setResult(2);
					activity.finish();
				}
			}
		}
	}
}
