/*
 * Closes the photo card dialog and then, if the session has any students, opens the contact invite
 * screen; with no students it shows a hint instead.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.util.DimenUtils;

class InviteContactsClickListener implements View.OnClickListener {
    final PhotoCardDialog dialog;

    InviteContactsClickListener(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The back handling runs before the branch, so it happens on both paths.
        dialog.onBackPressed();
        if (AppSession.getInstance().hasStudents()) {
            dialog.startActivity(new Intent(dialog, InviteContactsActivity.class));
        } else {
            DimenUtils.showNoStudentsHint(dialog);
        }
    }
}
