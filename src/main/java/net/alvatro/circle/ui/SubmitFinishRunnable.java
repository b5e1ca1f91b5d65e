/*
 * Last step of the submit animation. It hides the success panel and reports the published record's
 * photo count to the view's commit listener, if one is set.
 */
package net.alvatro.circle.ui;

import android.view.View;

class SubmitFinishRunnable implements Runnable {
    final SubmitAnimationRunnable parent;

    SubmitFinishRunnable(SubmitAnimationRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.fadeView.setVisibility(View.GONE);
        if (parent.parent.recordView.committedListener != null) {
            parent.parent.recordView.committedListener.onCommitted(parent.parent.recordView.currentAudio.getPhotoCount());
        }
    }
}
