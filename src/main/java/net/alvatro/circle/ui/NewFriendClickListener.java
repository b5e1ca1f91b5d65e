/*
 * Tap handler that asks the new friend activity to invite a student for its issuer field, read at
 * the moment of the tap.
 */
package net.alvatro.circle.ui;

import android.view.View;

class NewFriendClickListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendClickListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inviteStudent(activity.issuer);
    }
}
