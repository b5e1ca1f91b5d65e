/*
 * Remove button handler. It builds a confirm dialog that names the viewed contact and has a red
 * delete action and a cancel action, then hands the delete action to ContactRemoveConfirmListener,
 * which performs the removal.
 */
package net.alvatro.circle.ui;

import android.graphics.Color;
import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.widget.ConfirmDialog;

class ContactRemoveClickListener implements View.OnClickListener {

	final ContactProfileActivity activity;

	ContactRemoveClickListener(ContactProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.positiveAction(activity.getString(R.string.action_delete));
		dialog.positiveActionTextColor(Color.RED);
		dialog.title("提示");
		dialog.message("确定要将" + activity.relation.getName() + "从联系人中移除吗？");
		dialog.negativeAction(activity.getString(R.string.action_cancel));
		// The dialog is passed along so the confirm handler can dismiss it.
		dialog.positiveActionClickListener(new ContactRemoveConfirmListener(this, dialog));
		dialog.show();
	}
}
