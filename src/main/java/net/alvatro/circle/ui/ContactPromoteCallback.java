/*
 * On a successful promote request it moves the viewed contact the other way from a demotion. The
 * first entry in getEntries with the same id is removed, and a Role built from the contact's JSON
 * with user type 3 is appended to getGuardians. The activity's relation also gets type 3 and the
 * result becomes RESULT_OK.
 */
package net.alvatro.circle.ui;

import java.util.List;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Relation;
import net.alvatro.circle.model.Role;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.ErrorHandler;

class ContactPromoteCallback implements ApiCallback {

	final ContactProfileActivity activity;
	final Student group;

	ContactPromoteCallback(ContactProfileActivity activity, Student group) {
		this.activity = activity;
		this.group = group;
	}

	@Override
	public void onComplete(ApiRequest request, ApiException apiException, JsonEntity body) {
		if (apiException == null) {
			List<Relation> contacts = group.getEntries();
			List<Role> admins = group.getGuardians();
			for (Relation contact : contacts) {
				if (contact.getId() == activity.relation.getId()) {
					contacts.remove(contact);
					// Breaking right after the removal keeps the loop from continuing over the
					// changed list.
					break;
				}
			}
			Role newAdmin = new Role(activity.relation.getJson());
			newAdmin.setUserType(3);
			activity.relation.setUserType(3);
			admins.add(newAdmin);
			activity.setResult(ContactProfileActivity.RESULT_OK);
		} else {
			ErrorHandler.handleApiError(activity, apiException);
		}
	}
}
