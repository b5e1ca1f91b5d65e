/*
 * Keeps one process-wide view of media downloads made through the system DownloadManager. Files
 * land in the "tmp" external directory, and SyncDownloadsTask moves them into "resource". The same
 * task rebuilds the running and failed URI lists and prunes downloadIds. Completion is judged by
 * which file names exist in "resource". enqueueDownload starts an EnqueueDownloadTask whose result
 * triggers refresh, and register must be called for completion broadcasts to trigger refresh as
 * well.
 */
package net.alvatro.circle.api;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.alvatro.circle.model.Course;

public class DownloadTracker {

    DownloadManager downloadManager;
    File resourceDir;
    File tmpDir;
    static DownloadTracker instance;
    SyncListener listener;
    //download id -> requested uri
    HashMap<Long, String> downloadIds = new HashMap<>();
    /**
     * Holds file names, not URIs: the last path segments of files in resourceDir, so two URLs
     * ending in the same name count as one.
     */
    List<String> completedNames = new ArrayList<>();
    /**
     * Both lists are emptied and refilled by each SyncDownloadsTask run while it holds the lock on
     * the singleton instance.
     */
    ArrayList<String> runningUris = new ArrayList<>();
    ArrayList<String> failedUris = new ArrayList<>();
    private BroadcastReceiver receiver = new DownloadCompleteReceiver(this);

    private DownloadTracker(Context context) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        resourceDir = context.getExternalFilesDir("resource");
        tmpDir = context.getExternalFilesDir("tmp");
        loadCompletedNames();
    }

    /**
     * Lazy singleton; the first caller's context fixes the manager and directories, and later
     * contexts are ignored.
     */
    public static DownloadTracker getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTracker(context);
        }
        return instance;
    }

    /**
     * Counts courses whose audio URL is still in downloadIds, meaning enqueued but not yet seen by
     * a sync as running, failed or finished; paused and pending downloads stay counted.
     */
    public int countPending(List<Course> courses) {
        int count = 0;
        for (Course course : courses) {
            String uri = course.getAudioUrl();
            if (downloadIds.containsValue(uri)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rebuilds the list from the files currently in resourceDir.
     */
    public void loadCompletedNames() {
        completedNames.clear();
        for (File file : resourceDir.listFiles()) {
            completedNames.add(file.getName());
        }
    }

    public void register(Context context) {
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Skips URLs whose file name is already in resourceDir; otherwise enqueues the download on a
     * background task.
     */
    public void enqueueDownload(String uri, boolean wifiOnly) {
        Uri mediaUri = Uri.parse(uri);
        String lastPathSegment = mediaUri.getLastPathSegment();
        if (!completedNames.contains(lastPathSegment)) {
            EnqueueDownloadTask task = new EnqueueDownloadTask(this, wifiOnly, uri);
            task.execute(uri);
        }
    }

    public void setListener(SyncListener l) {
        this.listener = l;
    }

    public synchronized boolean isRunning(String uri) {
        if (uri != null) {
            for (String running:runningUris) {
                if (uri.equals(running)) {
                    return true;
                }
            }
            return false;
        }
        else {
            return false;
        }
    }

    public int countFailed(List<Course> cources) {
        int count = 0;
        for (Course course:cources) {
            String uri = course.getAudioUrl();
            if (failedUris.contains(uri)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs after each enqueue and on each completion broadcast; the listener hears of it only when
     * the async sync finishes.
     */
    public void refresh() {
        loadCompletedNames();
        new SyncDownloadsTask(this).execute();
    }

    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }

    public synchronized boolean isCompleted(String uri) {
        Uri mediaUri = Uri.parse(uri);
        String name = mediaUri.getLastPathSegment();
        return completedNames.contains(name);
    }

    public int countCompleted(List<Course> cources) {
        int count = 0;
        for (Course course:cources) {
            String uri = course.getAudioUrl();
            Uri mediaUri = Uri.parse(uri);
            String name = mediaUri.getLastPathSegment();
            if (completedNames.contains(name)) {
                count++;
            }
        }
        return count;
    }

    public String resolveLocalPath(String uri) {
        Uri mediaUri = Uri.parse(uri);
        String name = mediaUri.getLastPathSegment();
        if (completedNames.contains(mediaUri.getLastPathSegment())) {
            return resourceDir.getAbsolutePath() + "/" + name;
        }
        else {
            return uri;
        }
    }
}
