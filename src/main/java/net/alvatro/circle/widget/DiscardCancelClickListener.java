/*
 * Dialog button handler that dismisses its dialog first, then has the AudioRecordView close,
 * passing on whether the host activity should finish.
 */
package net.alvatro.circle.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Discards the paused or finished recording once the user confirms.
 */
class DiscardCancelClickListener implements View.OnClickListener {

    final AudioRecordView view;
    final Dialog dialog;
    final boolean finishActivity;

    DiscardCancelClickListener(AudioRecordView view, Dialog dialog, boolean finishActivity) {
        this.view = view;
        this.dialog = dialog;
        this.finishActivity = finishActivity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The first flag is fixed when the listener is built; the second is passed as true.
        view.close(finishActivity, true);
    }
}
