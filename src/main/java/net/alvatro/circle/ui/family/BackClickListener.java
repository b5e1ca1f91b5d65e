/*
 * Confirm button of the invite congratulations screen; it closes the screen through onBackPressed,
 * just as the back key does.
 */
package net.alvatro.circle.ui.family;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final InviteCongratsActivity activity;

    BackClickListener(InviteCongratsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
