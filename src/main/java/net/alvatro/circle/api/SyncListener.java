/*
 * Notified on the main thread after each download-state sync finishes.
 */
package net.alvatro.circle.api;

public interface SyncListener {
    public void onSynced();
}
