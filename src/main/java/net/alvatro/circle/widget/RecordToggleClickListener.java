package net.alvatro.circle.widget;

import android.view.View;

/**
 * Confirm button: ends the recording so the listener gets the file with status 3; with nothing
 * recorded the listener gets the idle status.
 */
class RecordToggleClickListener implements View.OnClickListener {

    final AudioRecordView view;

    RecordToggleClickListener(AudioRecordView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The view's onStop decides whether to report the file or the idle status.
        view.onStop();
    }
}
