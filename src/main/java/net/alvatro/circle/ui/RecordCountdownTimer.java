/*
 * Countdown that ends a recording by calling finishRecording when time runs out. Ticks are
 * ignored, so only the total duration matters.
 */
package net.alvatro.circle.ui;

import android.os.CountDownTimer;

class RecordCountdownTimer extends CountDownTimer {

	final CommentActivity activity;

	public RecordCountdownTimer(CommentActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finishRecording();
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}
}
