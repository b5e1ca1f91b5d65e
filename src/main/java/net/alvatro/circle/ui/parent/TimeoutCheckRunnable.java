/*
 * Polls once per second. If more than 10 seconds have passed since activity.startTime, it
 * dismisses loading, sets pendingRecord and finishes the screen. Otherwise it reposts
 * activity.recordRunnable after 1000 ms.
 */
package net.alvatro.circle.ui.parent;

class TimeoutCheckRunnable implements Runnable {
    final NewAchievementActivity activity;

    TimeoutCheckRunnable(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - this.activity.startTime > 10000L) {
            this.activity.dismissLoading();
            this.activity.pendingRecord = true;
            this.activity.finish();
        } else {
            this.activity.handler.postDelayed(this.activity.recordRunnable, 1000L);
        }
    }
}
