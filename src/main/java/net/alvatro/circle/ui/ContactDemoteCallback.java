/*
 * On a successful demote request it moves the viewed contact between the group's local lists. The
 * first role in getGuardians with the same id is removed, and a Follower built from the contact's
 * JSON with user type 5 is appended to getEntries. The activity's relation also gets type 5 and
 * the result is set to RESULT_OK; the screen stays open.
 */
package net.alvatro.circle.ui;

import java.util.List;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Follower;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Relation;
import net.alvatro.circle.model.Role;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.ErrorHandler;

class ContactDemoteCallback implements ApiCallback {

	final ContactProfileActivity activity;
	final Student group;

	ContactDemoteCallback(ContactProfileActivity activity, Student group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void onComplete(ApiRequest request, ApiException apiException, JsonEntity body) {
		if (apiException == null) {
			List<Relation> contacts = group.getEntries();
			List<Role> admins = group.getGuardians();
			for (Role admin : admins) {
				if (admin.getId() == activity.relation.getId()) {
					admins.remove(admin);
					// Breaking right after the removal ends the loop before the iterator touches
					// the changed list again.
					break;
				}
			}
			Follower follower = new Follower(activity.relation.getJson());
			follower.setUserType(5);
			activity.relation.setUserType(5);
			contacts.add(follower);
			activity.setResult(ContactProfileActivity.RESULT_OK);
		} else {
			ErrorHandler.handleApiError(activity, apiException);
		}
	}
}
