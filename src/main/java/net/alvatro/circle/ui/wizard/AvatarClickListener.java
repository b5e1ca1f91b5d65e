/*
 * Opens the app's own picker screen when the avatar image is tapped, so the pick result returns to
 * the fragment that creates the student.
 */
package net.alvatro.circle.ui.wizard;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.pick.CustomGalleryActivity;

class AvatarClickListener implements View.OnClickListener {
	final CreateStudentFragment fragment;

	AvatarClickListener(CreateStudentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent("luminous.ACTION_PICK");
		intent.setClass(fragment.getActivity(), CustomGalleryActivity.class);
		// Request code 200 is the one CreateStudentFragment.onActivityResult checks, and starting
		// through the fragment sends the result there.
		fragment.startActivityForResult(intent, 200);
	}
}
