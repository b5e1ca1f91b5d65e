package net.alvatro.circle.widget;

import android.view.View;

/**
 * Cancel button: stops and discards the recording, asking first when something was recorded.
 */
class RecordStopClickListener implements View.OnClickListener {

    final AudioRecordView view;

    RecordStopClickListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The whole cancel flow, including any confirmation, is left to the view's requestClose.
        view.requestClose(false);
    }
}
