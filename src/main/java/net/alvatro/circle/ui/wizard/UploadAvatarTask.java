/*
 * Prepares the cropped avatar on a background thread, then, back on the main thread, hands the
 * prepared photo to RequestChain for upload, with UploadAvatarCallback receiving the outcome. The
 * photo travels through the fragment's preparedPhoto field rather than through the task's Void
 * result.
 */
package net.alvatro.circle.ui.wizard;

import android.os.AsyncTask;

import net.alvatro.circle.api.RequestChain;
import net.alvatro.circle.util.MediaUtils;

class UploadAvatarTask extends AsyncTask<Void, Void, Void> {
	final CreateStudentFragment fragment;
	final String studentName;

	UploadAvatarTask(CreateStudentFragment fragment, String studentName) {
		this.fragment = fragment;
		this.studentName = studentName;
	}

	protected Void uploadAvatarInBackground(Void... params) {
		fragment.preparedPhoto = MediaUtils.prepareImage(fragment.avatarUri.toString());
		return null;
	}

	protected void onUploadResult(Void result) {
		// onPostExecute runs this on the main thread, after doInBackground has stored
		// preparedPhoto.
		RequestChain.getInstance().handle(fragment.preparedPhoto, new UploadAvatarCallback(this));
	}

	@Override
	protected Void doInBackground(Void... params) {
		return uploadAvatarInBackground(params);
	}

	@Override
	protected void onPostExecute(Void r) {
		onUploadResult(r);
	}
}
