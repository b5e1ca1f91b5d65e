/*
 * Forwards a click to the activity's onEditProfile, passing the clicked view along.
 */
package net.alvatro.circle.ui;

import android.view.View;

class EditProfileClickListener implements View.OnClickListener {
    final ChildContactsActivity activity;

    EditProfileClickListener(ChildContactsActivity c) {
        activity = c;
    }

    @Override
    public void onClick(View v) {
        activity.onEditProfile(v);
    }
}
