/*
 * Reconciles DownloadTracker state with the DownloadManager table in the background, then notifies
 * the tracker's listener on the main thread. The running and failed URI lists are emptied and
 * refilled from the query. Finished files move from tmpDir into resourceDir and their rows are
 * removed. An id leaves downloadIds once its row is seen running, failed or finished. Tracker
 * fields change here only inside blocks locked on the singleton instance, the monitor its
 * synchronized methods also use.
 */
package net.alvatro.circle.api;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

class SyncDownloadsTask extends AsyncTask<Void, Integer, Void> {
    final DownloadTracker tracker;

    SyncDownloadsTask(DownloadTracker tracker) {
        this.tracker = tracker;
    }

    protected Void syncStatus(Void... params) {
        DownloadManager.Query query = new DownloadManager.Query();
        if (query != null) {
            // Paused and pending rows are fetched but no case handles them, so their ids stay in
            // downloadIds and still count as pending.
            query.setFilterByStatus( DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING | DownloadManager.STATUS_FAILED | DownloadManager.STATUS_SUCCESSFUL );
            Cursor c = null;
            // Cleared before the query so each sync rebuilds both lists from scratch; a download
            // that is no longer running or failed drops out.
            synchronized (DownloadTracker.instance) {
                tracker.runningUris.clear();
                tracker.failedUris.clear();
            }
            try {
                c = tracker.downloadManager.query(query);
                while(c.moveToNext()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    switch(status)
                    {
                        case DownloadManager.STATUS_SUCCESSFUL: {

                            long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                            String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                            // The local file name supplies the name used in resourceDir; Uri.parse
                            // on a plain path still yields its last segment, e.g. "/x/tmp/b.mp3"
                            // gives "b.mp3".
                            String filepath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                            Uri mediaUri = Uri.parse(filepath);
                            String name = mediaUri.getLastPathSegment();
                            File from = new File(filepath);
                            // If the temp file is already gone, the row is still removed and the
                            // name is still recorded as completed.
                            if (from.exists()) {
                                File to = new File(tracker.resourceDir, name);
                                // If the rename fails the row is kept for a later sync, so the
                                // manager entry and the downloaded file are not removed.
                                if (!from.renameTo(to)) {
                                    break;
                                }
                            }
                            // Removing the row after the move keeps later syncs from handling it
                            // again.
                            tracker.downloadManager.remove(id);

                            synchronized (DownloadTracker.instance) {
                                tracker.downloadIds.remove(id);
                                tracker.runningUris.remove(uri);
                                tracker.completedNames.add(mediaUri.getLastPathSegment());
                            }
                        }
                        break;
                        case DownloadManager.STATUS_RUNNING: {
                            long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                            String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                            synchronized (DownloadTracker.instance) {
                                // Running rows leave downloadIds, so countPending stops counting
                                // them and isRunning starts matching them.
                                tracker.runningUris.add(uri);
                                tracker.downloadIds.remove(id);
                            }
                        }
                        break;
                        case DownloadManager.STATUS_FAILED: {
                            long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                            String uri = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                            synchronized (DownloadTracker.instance) {
                                // Failed rows are not removed from the manager, so every later
                                // sync lists them again.
                                tracker.failedUris.add(uri);
                                tracker.downloadIds.remove(id);
                            }
                        }
                        break;
                    }
                }
            }
            finally {
                // Closes the cursor even when a column read throws.
                if (c != null){
                    c.close();
                }
            }
        }
        return null;
    }

    /**
     * Runs on the main thread after syncStatus, so the listener may touch UI.
     */
    protected void onSynced(Void unused) {
        if (tracker.listener != null) {
            tracker.listener.onSynced();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return syncStatus(params);
    }

    @Override
    protected void onPostExecute(Void unused) {
        onSynced(unused);
    }
}
