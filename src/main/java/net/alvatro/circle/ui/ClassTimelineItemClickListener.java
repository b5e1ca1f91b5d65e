/*
 * Click handler for the class timeline list. Row 0 opens ClassTalkiBoxActivity for the fragment's
 * class, passing the class id and its JSON. Any other row opens the detail of the Activity2 stored
 * as that row view's tag.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.Activity2;

class ClassTimelineItemClickListener implements AdapterView.OnItemClickListener {

	final ClassTimelineActivity.ClassTimelineFragment fragment;

	ClassTimelineItemClickListener(ClassTimelineActivity.ClassTimelineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			Intent intent = new Intent(fragment.getActivity(), ClassTalkiBoxActivity.class);
			intent.putExtra("classId", fragment.classData.getId());
			intent.putExtra("class", fragment.classData.toJSONString());
			fragment.startActivity(intent);
		} else {
			fragment.openDetail((Activity2) view.getTag());
		}
	}
}
