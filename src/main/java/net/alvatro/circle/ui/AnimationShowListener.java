/*
 * Starts the given frame animation when its dialog appears.
 */
package net.alvatro.circle.ui;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;

class AnimationShowListener implements DialogInterface.OnShowListener {
    final FamilyTimelineFragment fragment;
    final AnimationDrawable animation;

    AnimationShowListener(FamilyTimelineFragment fragment, AnimationDrawable animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    public void onShow(DialogInterface d) {
        // Starting on show means the drawable already sits in a visible window, where an
        // AnimationDrawable can run.
        animation.start();
    }
}
