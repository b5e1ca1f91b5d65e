/*
 * Handles the confirm button of the mobile-network dialog: it closes the dialog and enqueues every
 * track's audio URL with false, the only one of the three download paths to pass false. It then
 * refreshes the tracker once and shows the preparing label.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.TextView;

import net.alvatro.circle.api.DownloadTracker;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.widget.CommonDialog;

class MobileDownloadListener implements View.OnClickListener {
    final DownloadClickListener parent;
    final CommonDialog dialog;
    final TextView downloadAllText;

    MobileDownloadListener(DownloadClickListener parent, CommonDialog dialog, TextView downloadAllText) {
        this.parent = parent;
        this.dialog = dialog;
        this.downloadAllText = downloadAllText;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        DownloadTracker dt = DownloadTracker.getInstance(parent.owner.activity);
        for (Course c : parent.owner.activity.tracks) {
            dt.enqueueDownload(c.getAudioUrl(), false);
        }
        dt.refresh();
        downloadAllText.setText("正在准备下载");
    }
}
