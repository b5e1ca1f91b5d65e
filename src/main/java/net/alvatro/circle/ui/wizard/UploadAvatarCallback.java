/*
 * Receives the avatar upload result: on failure it ends the fragment's busy state and shows a
 * toast, on success it creates the student with the uploaded file's URL.
 */
package net.alvatro.circle.ui.wizard;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.MediaFile;

class UploadAvatarCallback implements ResultCallback {
	final UploadAvatarTask task;

	UploadAvatarCallback(UploadAvatarTask task) {
		this.task = task;
	}

	@Override
	public void onResult(MediaFile mediaFile, ApiException error) {
		if (error != null) {
			task.fragment.toggleHost();
			task.fragment.showToast("网络不给力呀亲");
		} else {
			// The student is created only after the upload has returned a URL.
			task.fragment.createStudent(task.studentName, mediaFile.getUrl());
		}
	}
}
