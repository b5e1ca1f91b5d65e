package net.alvatro.circle.ui;

import android.os.CountDownTimer;

/**
 * Caps recording length: when the countdown runs out the recording is finished as if released.
 */
class RecordDetailCountDownTimer extends CountDownTimer {
    final RecordDetailActivity activity;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done
     *                          and {@link #onFinish()} is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public RecordDetailCountDownTimer(RecordDetailActivity activity, long millisInFuture,
                                      long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }


    /**
     * No per-tick work; only the end matters.
     */
    @Override
    public void onTick(long millisUntilFinished) {
    }


    @Override
    public void onFinish() {
        // Same path as a normal release, so the recording is kept, not discarded.
        activity.finishRecording();
    }
}
