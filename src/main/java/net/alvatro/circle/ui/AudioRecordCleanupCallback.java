package net.alvatro.circle.ui;

import android.util.Log;

import java.io.File;

/**
 * Deletes a finished recording's file instead of keeping it.
 */
class AudioRecordCleanupCallback implements com.a.a.a.e {

	final CommentActivity activity;

	AudioRecordCleanupCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Exception e) {
		Log.e("Recorder", e.getMessage());
	}

	@Override
	public void a(String path) {
		try {
			// A failed delete is ignored.
			new File(path).delete();
		} catch (Exception e) {
		}
	}
}
