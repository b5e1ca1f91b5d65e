/*
 * Upload result handler for a recorded comment. On error it reports through ErrorHandler.
 * Otherwise it calls sendComment with null as the first argument and the uploaded file, cast to
 * AudioAttachment.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ResultCallback;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.MediaFile;
import net.alvatro.circle.util.ErrorHandler;

class CommentResultCallback implements ResultCallback {

	final CommentActivity activity;

	CommentResultCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(MediaFile mediaFile, ApiException apiException) {
		if (apiException != null) {
			ErrorHandler.handleApiError(activity, apiException);
		} else {
			activity.sendComment(null, (AudioAttachment) mediaFile);
		}
	}
}
