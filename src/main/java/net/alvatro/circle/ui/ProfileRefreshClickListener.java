/*
 * A click handler whose only action is to call showDatePicker on the student profile activity.
 */
package net.alvatro.circle.ui;

import android.view.View;

class ProfileRefreshClickListener implements View.OnClickListener {

    final StudentProfileActivity activity;

    ProfileRefreshClickListener(StudentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDatePicker();
    }
}
