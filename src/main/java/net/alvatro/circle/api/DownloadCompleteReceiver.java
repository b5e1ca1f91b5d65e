/*
 * On every download-complete broadcast, whichever download it names, rescans finished files and
 * starts a new status sync.
 */
package net.alvatro.circle.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {
    final DownloadTracker tracker;
    DownloadCompleteReceiver(DownloadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onReceive(Context context, Intent i) {
        tracker.refresh();
    }
}
