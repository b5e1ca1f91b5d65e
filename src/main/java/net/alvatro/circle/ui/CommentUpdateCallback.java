/*
 * Completion handler for the comment update request. On success it puts the response's activity
 * child, as JSON, under updated_record, sets RESULT_OK and closes the screen. On error it only
 * reports the error, and the screen stays open.
 */
package net.alvatro.circle.ui;

import android.content.Intent;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class CommentUpdateCallback implements ApiCallback {

	final CommentActivity activity;

	CommentUpdateCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(ApiRequest request, ApiException exception, JsonEntity body) {
		if (exception == null) {
			Intent intent = new Intent();
			intent.putExtra("updated_record", body.getChild("activity").toJSONString());
			activity.setResult(CommentActivity.RESULT_OK, intent);
			activity.finish();
		} else {
			ErrorHandler.handleApiError(activity, exception);
		}
	}
}
