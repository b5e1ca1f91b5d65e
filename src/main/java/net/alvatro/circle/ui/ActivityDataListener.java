/*
 * When a sync completes, posts a NotifyRunnable to the UI thread so CdActivity's track list
 * redraws there.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.SyncListener;

class ActivityDataListener implements SyncListener {
    final CdActivity activity;

    ActivityDataListener(CdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSynced() {
        activity.runOnUiThread(new NotifyRunnable(this));
    }
}
