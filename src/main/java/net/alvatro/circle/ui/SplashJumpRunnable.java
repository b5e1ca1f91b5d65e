/*
 * Leaves the splash screen for the app's launch intent.
 */
package net.alvatro.circle.ui;

import android.content.Intent;

import net.alvatro.circle.R;

class SplashJumpRunnable implements Runnable {

    final SplashActivity activity;

    SplashJumpRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = SplashActivity.getLaunchIntent(activity);
        activity.startActivity(intent);
        // finish() removes the splash screen from the back stack, so Back does not return to it.
        activity.finish();
        // overridePendingTransition has to be called right after startActivity or finish to apply
        // the alpha_in and alpha_out animations to this transition.
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
