/*
 * Second step of the post-submit animation. Over 500 ms it fades the success panel to 0.3 alpha
 * and shrinks the badge to 0.2 scale, then schedules SubmitFinishRunnable for 500 ms later.
 * SubmitFinishRunnable reads this object's fields.
 */
package net.alvatro.circle.ui;

import android.view.View;

class SubmitAnimationRunnable implements Runnable {
    final View fadeView;
    final View scaleView;
    final SubmitClickListener parent;

    SubmitAnimationRunnable(SubmitClickListener parent, View fadeView, View scaleView) {
        this.parent = parent;
        this.fadeView = fadeView;
        this.scaleView = scaleView;
    }

    @Override
    public void run() {
        fadeView.animate().alpha(0.3f).setDuration(500L);
        scaleView.animate().scaleX(0.2f).scaleY(0.2f)
                .setDuration(500L);
        scaleView.postDelayed(new SubmitFinishRunnable(this), 500L);
    }
}
