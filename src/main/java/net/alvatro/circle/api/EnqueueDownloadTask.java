/*
 * Enqueues one download off the main thread, then records its id on the main thread. The request
 * is hidden from notifications and from the Downloads UI, and it writes to tmpDir under the URL's
 * last path segment. Once enqueued, the id is mapped to the requested URL and the tracker
 * refreshes.
 */
package net.alvatro.circle.api;

import android.app.DownloadManager;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

class EnqueueDownloadTask extends AsyncTask<String, Integer, Long> {
    final DownloadTracker tracker;
    final boolean wifiOnly;
    final String uri;

    EnqueueDownloadTask(DownloadTracker tracker, boolean wifiOnly, String uri) {
        this.tracker = tracker;
        this.wifiOnly = wifiOnly;
        this.uri = uri;
    }

    protected Long doEnqueue(String... params) {
        Uri mediaUri = Uri.parse(params[0]);
        DownloadManager.Request request = new DownloadManager.Request(mediaUri);
        // wifiOnly restricts the download to Wi-Fi; otherwise both mobile and Wi-Fi networks are
        // allowed.
        request.setAllowedNetworkTypes(wifiOnly ? DownloadManager.Request.NETWORK_WIFI : DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setVisibleInDownloadsUi(false);

        request.setDestinationUri(Uri.fromFile(new File(tracker.tmpDir, mediaUri.getLastPathSegment())));
        return tracker.downloadManager.enqueue(request);
    }

    protected void onEnqueued(Long id) {
        tracker.downloadIds.put(id, uri);
        tracker.refresh();
    }

    @Override
    protected Long doInBackground(String... params) {
        return doEnqueue(params);
    }

    @Override
    protected void onPostExecute(Long id) {
        onEnqueued(id);
    }
}
