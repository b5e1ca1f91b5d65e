/*
 * Records audio through AudioRecorder with a single button and a small state machine: state 0
 * means no recording has started, 1 means recording, and 2 means stopped with the recorder kept so
 * it can resume. Each transition updates the button icon and hint text, starts or cancels a
 * RecordTimerTask on the handler, and reports state, file path and duration to the status
 * listener. Closing asks for confirmation in a dialog unless the caller passes confirmed, and
 * resetting deletes the recorded files and releases the recorder.
 */
package net.alvatro.circle.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rey.material.app.SimpleDialog;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayerManager;
import net.alvatro.circle.media.AudioRecorder;

public class AudioRecordView extends RelativeLayout implements View.OnClickListener {

	/** 当前录音文件路径 */
	String filePath;
	/**
	 * Only toggleRecording and resetRecording change it, and only to 0, 1 or 2.
	 */
	int state = 0;

	ImageView recordButton;
	TextView statusText, timerText;

	/**
	 * Created together with the view, so posted timer tasks run on the thread that built it.
	 */
	Handler handler = new Handler();
	private Runnable timerTask;

	/**
	 * Static, so one value is shared by all instances; set to 0 when a recording starts afresh or
	 * is reset.
	 */
	static int duration;
	long recordedMillis = 0L;

	/**
	 * Null before the first recording and after a reset or release; several methods branch on
	 * that.
	 */
	AudioRecorder recorder;

	private View cancelButton;
	private View confirmButton;
	private RecordStatusListener statusListener;

	View stopContainer;

	public AudioRecordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	final void notifyListener() {
		if (statusListener != null)
			statusListener.onStatusChanged(state, filePath, duration);
	}

	private void stopTimer() {
		// Stops the recorder as well as the timer, so every call to stopTimer also stops capture.
		recorder.stopRecording();
		if (handler != null && timerTask != null) {
			handler.removeCallbacks(timerTask);
			timerTask = null;
		}
	}

	final void stopRecording() {
		stopTimer();
		// The timer is cancelled first so that RecordTimerTask cannot fire after the recording is
		// finished.
		recorder.finishRecording(new ResetRecordListener(this));
	}

	private void startTimer() {
		timerTask = new RecordTimerTask(this);
		// The first tick comes 100 ms after the start.
		handler.postDelayed(timerTask, 100);
	}

	public void bindViews() {
		timerText = (TextView) findViewById(R.id.record_time_text);
		recordButton = (ImageView) findViewById(R.id.track_btn);
		recordButton.setOnClickListener(this);

		statusText = (TextView) findViewById(R.id.select_photo_hint_text);
		stopContainer = findViewById(R.id.bottom_bar);
	}

	public void requestClose(boolean finishActivity) {
		// Passes confirmed as false, so an existing recording brings up a dialog before anything
		// is discarded.
		close(finishActivity, false);
	}

	public void close(boolean finishActivity, boolean confirmed) {
		if (confirmed) {
			// With confirmation given and no recorder, only the listener is told, and
			// finishActivity has no effect.
			if (recorder == null) {
				notifyListener();
			} else {
				resetRecording();
				if (finishActivity) {
					((Activity) getContext()).finish();
				}
			}
		} else {
			// While recording, DiscardConfirmClickListener handles the dialog's positive button;
			// after a stop, DiscardCancelClickListener does.
			if (state == 1) {
				SimpleDialog dialog = new ConfirmDialog(getContext());
				dialog.message("要放弃当前正在的进行的录音吗？");
				dialog.positiveAction("放弃");
				dialog.negativeAction("不放弃");
				dialog.positiveActionClickListener(new DiscardConfirmClickListener(this, dialog, finishActivity));
				dialog.show();
			} else {
				if (recorder == null) {
					notifyListener();
				} else {
					SimpleDialog dialog = new ConfirmDialog(getContext());
					dialog.message("要放弃当前的录音吗？");
					dialog.positiveAction("放弃");
					dialog.negativeAction("不放弃");
					dialog.positiveActionClickListener(new DiscardCancelClickListener(this, dialog, finishActivity));
					dialog.show();
				}
			}
		}
	}

	public void toggleRecording() {
		switch (state) {
			case 0: {
				// Any recorder left from earlier is released before a new one, named with the
				// current time, takes its place.
				if (recorder != null) {
					recorder.release();
				}

				recorder = new AudioRecorder(getContext(), "Record" + System.currentTimeMillis());

				// Pauses any playback held by AudioPlayerManager before capture starts.
				AudioPlayerManager.getInstance().pausePlayback();
				recorder.startRecording();

				recordButton.setImageResource(R.drawable.record_pause);
				statusText.setText(R.string.stop_recording);
				timerText.setVisibility(View.VISIBLE);

				state = 1;
				duration = 0;
				startTimer();
				if (stopContainer != null)
					stopContainer.setVisibility(View.VISIBLE);
				break;
			}
			case 1: {
				// Moves to state 2 without releasing the recorder, so case 2 can start it again.
				stopTimer();

				recordButton.setImageResource(R.drawable.record_start);
				statusText.setText(R.string.text_record_hint_resume);

				state = 2;
				break;
			}
			case 2: {
				// Reuses the same recorder, and unlike case 0 it leaves duration as it was.
				recorder.startRecording();

				recordButton.setImageResource(R.drawable.record_pause);
				state = 1;
				statusText.setText(R.string.stop_recording);

				startTimer();
				break;
			}
		}
		// Runs after every call, including for a state outside 0 to 2, where nothing else changes.
		notifyListener();
	}

	public void resetRecording() {
		// Does nothing when no recorder exists.
		if (recorder != null) {
			stopTimer();

			recorder.deleteAllRecords();
			state = 0;
			duration = 0;

			statusText.setText(R.string.text_record_hint_start);
			timerText.setVisibility(View.INVISIBLE);
			recordButton.setImageResource(R.drawable.record_start);

			// The listener sees state 0 and duration 0 before the recorder is released.
			notifyListener();
			if (stopContainer != null)
				stopContainer.setVisibility(View.GONE);

			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
		}
	}

	public void releaseRecorder() {
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.track_btn:
				toggleRecording();
				break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	/**
	 * With no recorder only the listener is notified; otherwise the recording is finished and
	 * handed ResetRecordListener.
	 */
	public void onStop() {
		if (recorder == null) {
			notifyListener();
		} else {
			stopRecording();
		}
	}

	public void setCancelButton(View cancelButton) {
		this.cancelButton = cancelButton;
		// The listener gets this view, so a tap acts on this recorder's state.
		this.cancelButton.setOnClickListener(new RecordStopClickListener(this));
	}

	public void setConfirmButton(View confirmButton) {
		this.confirmButton = confirmButton;
		this.confirmButton.setOnClickListener(new RecordToggleClickListener(this));
	}

	public void setOnRecordStatusChangeListener(RecordStatusListener statusListener) {
		this.statusListener = statusListener;
	}
}
