/*
 * Holds the fragment, the item and the dialog captured when the delete dialog was built. On click
 * it calls deleteAchievement with null as the second argument.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.widget.ConfirmDialog;

/**
 * Confirm button of the delete dialog: deletes the item, then closes the dialog.
 */
class ItemConfirmClickListener implements View.OnClickListener {

	final ClassTimelineActivity.ClassTimelineFragment fragment;
	final Activity2 item;
	final ConfirmDialog dialog;

	ItemConfirmClickListener(ClassTimelineActivity.ClassTimelineFragment fragment, Activity2 item, ConfirmDialog dialog) {
		this.fragment = fragment;
		this.item = item;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		fragment.deleteAchievement(item, null);
		// The dialog is closed right after deleteAchievement returns.
		dialog.dismiss();
	}
}
