package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;

/**
 * The delete footer of a failed local item: asks the fragment to confirm the delete.
 */
class ItemClickListener implements View.OnClickListener {

	final ClassTimelineActivity.ClassTimelineFragment fragment;
	final Activity2 item;

	ItemClickListener(ClassTimelineActivity.ClassTimelineFragment fragment, Activity2 item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		fragment.confirmDeleteRecord(item);
	}
}
