/*
 * Forwards each click on the view it is attached to into the owning AudioPlaybackView's
 * togglePlayback.
 */
package net.alvatro.circle.widget;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final AudioPlaybackView owner;

    ActionClickListener(AudioPlaybackView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.togglePlayback();
    }
}
