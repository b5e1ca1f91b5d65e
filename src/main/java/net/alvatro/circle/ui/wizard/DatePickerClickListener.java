/*
 * Opens the birthday date picker of the given CreateStudentFragment when its view is tapped.
 */
package net.alvatro.circle.ui.wizard;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
	final CreateStudentFragment fragment;

	DatePickerClickListener(CreateStudentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showDatePicker();
	}
}
