/*
 * Recorder start listener for QuickCreateRecordView. When recording starts it clears the view's
 * recording flag, and if a stop was requested before the start arrived, it cancels the recording
 * and clears that request.
 */
package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

class RecordStopCallback implements AudioRecorder.OnStartListener {
    final QuickCreateRecordView recordView;

    RecordStopCallback(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onStarted() {
        recordView.recording = false;
        if (recordView.pendingStop) {
            recordView.cancelRecording();
            recordView.pendingStop = false;
        }
    }

    @Override
    public void onException(Exception exc) {

    }
}
