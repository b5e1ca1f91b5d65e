/*
 * A slide-up panel around an AudioRecordView that wires its confirm, repeat and close buttons on
 * inflation and keeps the listener passed to show.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.alvatro.circle.R;

public class AudioRecordBottomPopView extends SlideUpLayout {
	private AudioRecordView recordView;
	private View closeButton;
	RecordStatusListener listener;

	public AudioRecordBottomPopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void slideOut() {
		super.slideOut();
	}

	public void show(RecordStatusListener listener) {
		super.slideIn();
		// Stored after slideIn starts, replacing any earlier listener.
		this.listener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		recordView = (AudioRecordView) findViewById(R.id.audio_record_view);
		// The confirm button gets RecordToggleClickListener and the repeat button gets
		// RecordStopClickListener, both installed by AudioRecordView.
		recordView.setConfirmButton(findViewById(R.id.record_confirm_btn));
		recordView.setCancelButton(findViewById(R.id.repeat_btn));
		recordView.setOnRecordStatusChangeListener(new PopStatusForwarder(this));
		closeButton = findViewById(R.id.close_btn);
		closeButton.setOnClickListener(new PopCancelClickListener(this));
	}
}
