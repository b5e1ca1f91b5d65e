/*
 * Hold-to-record handler for the record button. Pressing starts a recording. Lifting the finger
 * ends the recording, or cancels it if the finger is more than 40dp above the view's top.
 */
package net.alvatro.circle.ui;

import android.view.MotionEvent;
import android.view.View;

import net.alvatro.circle.util.DimenUtils;

class CommentTouchListener implements View.OnTouchListener {

	final CommentActivity activity;

	CommentTouchListener(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.startRecording();
				break;
			// A cancel from the system always discards the recording.
			case MotionEvent.ACTION_CANCEL:
				activity.cancelRecording();
				break;
			// Move events only change the button's background and label, so the user can see which
			// outcome a release at this point would give.
			case MotionEvent.ACTION_MOVE:
				// dragging more than 40dp above the button cancels the recording on release
				if (event.getY() < -DimenUtils.dpToPx(activity, 40)) {
					activity.recordButton.setBackgroundColor(0xffbbbbbb);
					activity.recordButton.setText("松开取消");
				} else {
					activity.recordButton.setBackgroundColor(0xffdddddd);
					activity.recordButton.setText("松开结束");
				}
				break;
			case MotionEvent.ACTION_UP:
				if (event.getY() < -DimenUtils.dpToPx(activity, 40)) {
					activity.cancelRecording();
				} else {
					activity.finishRecording();
				}
				break;
		}
		// Every event is consumed so the view keeps receiving the move and up events of the
		// gesture.
		return true;
	}
}
