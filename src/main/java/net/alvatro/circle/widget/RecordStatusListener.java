package net.alvatro.circle.widget;

/**
 * Receives the recorder's status: 0 idle or closed, 1 recording, 2 paused, 3 finished with the
 * file at path; durationMs is the recorded length.
 */
public interface RecordStatusListener {
    /**
     * Called on each status change. Only status 3 names a finished file in path.
     */
    void onStatusChanged(int status, String path, int durationMs);
}
