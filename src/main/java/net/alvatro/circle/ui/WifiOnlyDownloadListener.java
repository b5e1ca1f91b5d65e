/*
 * Handles the cancel button of the mobile-network dialog, the one labelled to download once Wi-Fi
 * is available. It closes the dialog and enqueues every track's audio URL with true, the same flag
 * DownloadClickListener's Wi-Fi path uses, then refreshes the tracker and shows the preparing
 * label.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.TextView;

import net.alvatro.circle.api.DownloadTracker;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.widget.CommonDialog;

class WifiOnlyDownloadListener implements View.OnClickListener {
    final DownloadClickListener parent;
    final CommonDialog dialog;
    final TextView downloadAllText;

    WifiOnlyDownloadListener(DownloadClickListener parent, CommonDialog dialog, TextView downloadAllText) {
        this.parent = parent;
        this.dialog = dialog;
        this.downloadAllText = downloadAllText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DownloadTracker dt = DownloadTracker.getInstance(parent.owner.activity);
        for (Course c : parent.owner.activity.tracks) {
            dt.enqueueDownload(c.getAudioUrl(), true);
        }
        dt.refresh();
        downloadAllText.setText("正在准备下载");
    }
}
