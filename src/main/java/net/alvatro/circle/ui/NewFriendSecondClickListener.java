/*
 * Tap handler that calls the new friend activity's inviteByRole with its issuer field, read at the
 * moment of the tap.
 */
package net.alvatro.circle.ui;

import android.view.View;

class NewFriendSecondClickListener implements View.OnClickListener {
    final NewFriendActivity activity;

    NewFriendSecondClickListener(NewFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inviteByRole(activity.issuer);
    }
}
