/*
 * Completion handler for saving a contact's nickname. On success the new name is written to both
 * the passed contact and the activity's relation, shown in the text_as view, and returned as the
 * nickName extra with RESULT_OK; the screen stays open. On error ErrorHandler reports it and
 * nothing local changes.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Relation;
import net.alvatro.circle.util.ErrorHandler;

class ContactNicknameSaveCallback implements ApiCallback {

	final ContactProfileActivity activity;
	final Relation contact;
	final String nickName;

	ContactNicknameSaveCallback(ContactProfileActivity activity, Relation contact, String nickName) {
		this.activity = activity;
		this.contact = contact;
		this.nickName = nickName;
	}

	@Override
	public void onComplete(ApiRequest request, ApiException apiException, JsonEntity body) {
		if (apiException != null) {
			ErrorHandler.handleApiError(activity, apiException);
		} else {
			// Local state changes only after the server has accepted the name.
			contact.setNickName(nickName);
			activity.relation.setNickName(nickName);
			((TextView) activity.findViewById(R.id.text_as)).setText(nickName);
			Intent intent = new Intent();
			intent.putExtra("nickName", nickName);
			activity.setResult(ContactProfileActivity.RESULT_OK, intent);
		}
	}
}
