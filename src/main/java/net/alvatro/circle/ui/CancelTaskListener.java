/*
 * Ties a dialog's cancel event to an AsyncTask. cancel(true) also lets the task's background
 * thread be interrupted if it is running.
 */
package net.alvatro.circle.ui;

import android.content.DialogInterface;
import android.os.AsyncTask;

class CancelTaskListener implements DialogInterface.OnCancelListener {

    final ShareActivity activity;
    final AsyncTask task;

    CancelTaskListener(ShareActivity activity, AsyncTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        task.cancel(true);
    }
}
