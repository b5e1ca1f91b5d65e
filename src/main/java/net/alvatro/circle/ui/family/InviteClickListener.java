/*
 * Tapping the role field opens the role picker dialog of the invite screen.
 */
package net.alvatro.circle.ui.family;

import android.view.View;

class InviteClickListener implements View.OnClickListener {
    final InviteFamilyActivity activity;

    InviteClickListener(InviteFamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showRoleDialog();
    }
}
