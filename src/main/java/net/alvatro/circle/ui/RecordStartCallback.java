/*
 * Recorder start listener. Once recording has begun, it starts a RecordCountdownTimer that ends
 * the recording, then applies any cancel that arrived while the recorder was starting.
 */
package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

class RecordStartCallback implements AudioRecorder.OnStartListener {

	final CommentActivity activity;

	RecordStartCallback(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStarted() {
		activity.recording = false;
		// 60000 ms in total with 200 ms ticks; reaching zero calls finishRecording.
		activity.countDownTimer = new RecordCountdownTimer(activity, 60000, 200);
		activity.countDownTimer.start();
		// a cancel requested while the recorder was starting is applied now
		if (activity.pendingStop) {
			activity.cancelRecording();
			activity.pendingStop = false;
		}
	}

	@Override
	public void onException(Exception e) {

	}
}
