package net.alvatro.circle.ui;

/**
 * Called when the recorder has stopped.
 */
class RecordStopCallback implements com.a.a.a.f {
    final QuickCreateRecordView recordView;

    RecordStopCallback(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void a() {
        recordView.recording = false;
        // A cancel requested while the recorder was still running is applied now, then the flag is
        // cleared so it fires once.
        if (recordView.pendingStop) {
            recordView.cancelRecording();
            recordView.pendingStop = false;
        }
    }

    @Override
    public void a(Exception exc) {

    }
}
