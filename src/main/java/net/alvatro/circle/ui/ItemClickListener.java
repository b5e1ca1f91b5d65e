package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;

/**
 * Forwards a click on a timeline item to the fragment.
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
		fragment.onItemClicked(item);
	}
}
