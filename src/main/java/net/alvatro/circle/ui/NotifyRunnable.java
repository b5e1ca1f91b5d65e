/*
 * Refreshes CdActivity's track list adapter, and ActivityDataListener posts it so this runs on the
 * UI thread.
 */
package net.alvatro.circle.ui;

class NotifyRunnable implements Runnable {
    final ActivityDataListener owner;

    NotifyRunnable(ActivityDataListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.adapter.notifyDataSetChanged();
    }
}
