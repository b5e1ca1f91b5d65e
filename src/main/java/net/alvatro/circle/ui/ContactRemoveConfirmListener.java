/*
 * Confirm action of the remove dialog. It dispatches on the contact's user type to one of three
 * removal routines, shows a failure toast for any other type, and then dismisses the dialog.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.widget.ConfirmDialog;

class ContactRemoveConfirmListener implements View.OnClickListener {

	final ContactRemoveClickListener parent;
	final ConfirmDialog dialog;

	ContactRemoveConfirmListener(ContactRemoveClickListener parent, ConfirmDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// removal depends on the contact's role
		switch (parent.activity.relation.getUserType()) {
			case 3:
				parent.activity.removeParents();
				break;
			case 4:
			case 6:
				parent.activity.removeFriendsAndFollowing();
				break;
			case 5:
				parent.activity.removeFollowers();
				break;
			default:
				parent.activity.showToast("对不起，删除失败哟～");
				break;
		}
		// The dismissal runs on every branch, including an unknown type.
		dialog.dismiss();
	}
}
