package net.alvatro.circle.ui;

import android.content.Intent;

class SplashJumpRunnable implements Runnable {

    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Finish runs before overridePendingTransition so the custom animation applies to this
        // exit.
        Intent intent = SplashActivity.getLaunchIntent(activity);
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(2130968586, 2130968587);
    }
}
