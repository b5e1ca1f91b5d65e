/*
 * Menu click handler that creates one AddClassActionDialog on the activity the first time, reuses
 * it on later clicks, and shows it for the activity's current class data.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.widget.AddClassActionDialog;

class ClassTimelineMenuListener implements View.OnClickListener {

	final ClassTimelineActivity activity;

	ClassTimelineMenuListener(ClassTimelineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.actionDialog == null) {
			activity.actionDialog = new AddClassActionDialog(activity);
		}
		activity.actionDialog.showFor(activity.classData);
	}
}
