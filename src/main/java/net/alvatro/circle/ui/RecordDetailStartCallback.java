/*
 * Reacts to the recorder starting on the detail screen. It starts a 60-second countdown that ticks
 * every 200 ms, then discards the recording if a stop was requested before the start arrived.
 */
package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

class RecordDetailStartCallback implements AudioRecorder.OnStartListener {
    final RecordDetailActivity activity;

    RecordDetailStartCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStarted() {
        activity.recording = false;
        activity.countDownTimer = new RecordDetailCountDownTimer(activity,
                60 * 1000L, 200L);
        activity.countDownTimer.start();

        // pendingStop is cleared only after discardRecording has run.
        if (activity.pendingStop) {
            activity.discardRecording();
            activity.pendingStop = false;
        }
    }

    @Override
    public void onException(Exception exc) {
    }
}
