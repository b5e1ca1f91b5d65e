/*
 * Stop listener that discards a recording: when the recorder stops, the file at the reported path
 * is deleted, and a recorder error is only logged.
 */
package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

import android.util.Log;

import java.io.File;

class AudioRecordCleanupCallback implements AudioRecorder.OnStopListener {

	final CommentActivity activity;

	AudioRecordCleanupCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(Exception e) {
		Log.e("Recorder", String.valueOf(e.getMessage()), e);
	}

	@Override
	public void onStopped(String path) {
		try {
			// An exception thrown by the delete is caught and ignored.
			new File(path).delete();
		} catch (Exception e) {
		}
	}
}
