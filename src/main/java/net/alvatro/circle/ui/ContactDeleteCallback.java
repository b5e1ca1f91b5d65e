/*
 * Completion handler for one of several parallel contact-group delete requests. Each response
 * removes its group from the shared pending list. A failure also sets activity.hasError; a success
 * also removes the contact from parentItems. Once the list is empty the loading dialog closes, and
 * the activity finishes with result 2 only if no response failed.
 */
package net.alvatro.circle.ui;

import java.util.List;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Relation;
import net.alvatro.circle.util.ErrorHandler;
import net.alvatro.circle.util.MediaUtils;

class ContactDeleteCallback implements ApiCallback {

	final ContactProfileActivity activity;
	final List items;
	final Object group;
	final List parentItems;
	final Relation contact;

	ContactDeleteCallback(ContactProfileActivity activity, List items, Object group, List parentItems, Relation contact) {
		this.activity = activity;
		this.items = items;
		this.group = group;
		this.parentItems = parentItems;
		this.contact = contact;
	}

	@Override
	public void onComplete(ApiRequest request, ApiException apiException, JsonEntity body) {
		if (apiException != null) {
			ErrorHandler.handleApiError(activity, apiException);
			// The group is removed on failure too; otherwise the list would never empty and the
			// dialog would stay open.
			items.remove(group);
			activity.hasError = true;
			if (MediaUtils.isListEmpty(items)) {
				activity.dismissLoading();
			}
		} else {
			items.remove(group);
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
