/*
 * Switch listener on the contact profile: checking the switch calls postParentRelations and
 * unchecking it calls deleteParentRelations, so each toggle triggers exactly one of the two.
 */
package net.alvatro.circle.ui;

import android.widget.CompoundButton;

class ContactMuteSwitchListener implements CompoundButton.OnCheckedChangeListener {

	final ContactProfileActivity activity;

	ContactMuteSwitchListener(ContactProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.postParentRelations();
		} else {
			activity.deleteParentRelations();
		}
	}
}
