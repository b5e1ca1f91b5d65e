package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import net.alvatro.circle.model.AudioAttachment;

/**
 * Handles a finished recording: measures its length, then keeps it as an attachment or deletes the
 * file.
 */
class AudioRecordCallback implements AudioRecorder.OnStopListener {

	final CommentActivity activity;

	AudioRecordCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onException(Exception e) {
		// getMessage may be null, which Log.e does not accept.
		Log.e("Recorder", String.valueOf(e.getMessage()), e);
	}

	@Override
	public void onStopped(String path) {
		File file = new File(path);
		// MediaPlayer.create returns null when the file cannot be opened; such a file is treated
		// as having no length.
		MediaPlayer player = MediaPlayer.create(activity, Uri.fromFile(file));
		int duration = player != null ? player.getDuration() : 0;
		if (player != null) {
			player.release();
		}
		// recordings shorter than 200 ms are discarded
		if (duration < 200) {
			// recording stays unchanged when a short clip is dropped.
			file.delete();
		} else {
			AudioAttachment audioAttachment = new AudioAttachment(file, duration, "audio/mp4");
			activity.uploadAudio(audioAttachment);
			activity.recording = false;
		}
	}
}
