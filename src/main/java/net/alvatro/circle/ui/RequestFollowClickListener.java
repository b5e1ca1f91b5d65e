/*
 * Click handler that sends the follow request through the activity held by its
 * RequestFollowCallback.
 */
package net.alvatro.circle.ui;

import android.view.View;

class RequestFollowClickListener implements View.OnClickListener {
    final RequestFollowCallback owner;

    RequestFollowClickListener(RequestFollowCallback owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        owner.activity.sendFollowRequest();
    }
}
