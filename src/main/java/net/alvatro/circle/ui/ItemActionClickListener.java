/*
 * Retry handler for a timeline item: when the item is local and has failed, it is handed back to
 * the saveActivity method of the ActivityManager singleton. Clicks on any other item do nothing.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.Activity2;

class ItemActionClickListener implements View.OnClickListener {

	final ClassTimelineActivity.ClassTimelineFragment fragment;
	final Activity2 item;

	ItemActionClickListener(ClassTimelineActivity.ClassTimelineFragment fragment, Activity2 item) {
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.isLocal() && item.isFailed()) {
			ActivityManager.getInstance().saveActivity(item);
		}
	}
}
