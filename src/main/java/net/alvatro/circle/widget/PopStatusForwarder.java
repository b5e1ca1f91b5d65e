package net.alvatro.circle.widget;

/**
 * Passes the recorder's status on to the listener the panel was shown with.
 */
class PopStatusForwarder implements RecordStatusListener {

    final AudioRecordBottomPopView popView;

    PopStatusForwarder(AudioRecordBottomPopView popView) {
        this.popView = popView;
    }

    @Override
    public void onStatusChanged(int status, String path, int durationMs) {
        // The listener is read on every call, so one set after the panel was shown is used. With
        // none set, the status is dropped.
        if (popView.listener != null) {
            popView.listener.onStatusChanged(status, path, durationMs);
        }
    }
}
