/*
 * Starts downloading every track of CdActivity when the header's download-all label is tapped, but
 * only while that label shows the idle or incomplete state. On Wi-Fi it enqueues all tracks at
 * once, and otherwise it asks through a dialog whose two buttons hand off to
 * MobileDownloadListener or WifiOnlyDownloadListener.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.api.DownloadTracker;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.util.NetworkUtils;
import net.alvatro.circle.widget.CommonDialog;

class DownloadClickListener implements View.OnClickListener {
    final CdAdapter owner;

    DownloadClickListener(CdAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        final String statusText = ((TextView)v.findViewById(R.id.textDownloadAll)).getText().toString();
        // The done, downloading and waiting labels all reach this return, so taps in those states
        // do nothing, and the incomplete label is matched by prefix because its counts vary.
        if (!"全部下载".equals(statusText) && !statusText.startsWith("下载未完成")) {
            return;
        }

        // The listener is set on the label itself, so v is that label and findViewById returns it.
        final TextView downloadAllText = (TextView)(v.findViewById(R.id.textDownloadAll));
        if (!NetworkUtils.isWifiConnected()) {
            final CommonDialog dialog = new CommonDialog(owner.activity);
            dialog.setTitleText("使用运营商网络下载？");
            dialog.setMessage("当前网络为运营商网络，下载音频资源可能会消耗大量流量。");
            dialog.setConfirmText("仍然下载");
            dialog.setCancelText("有wifi时下载");
            dialog.setConfirmListener(new MobileDownloadListener(this, dialog, downloadAllText));
            dialog.setCancelListener(new WifiOnlyDownloadListener(this, dialog, downloadAllText));
            dialog.show();
        } else {
            // Each URL is enqueued with true, as in WifiOnlyDownloadListener, and refresh runs
            // once after the loop.
            DownloadTracker dt = DownloadTracker.getInstance(owner.activity);
            for (Course c : owner.activity.tracks) {
                dt.enqueueDownload(c.getAudioUrl(), true);
            }
            dt.refresh();
            downloadAllText.setText("正在准备下载");
        }
    }
}
