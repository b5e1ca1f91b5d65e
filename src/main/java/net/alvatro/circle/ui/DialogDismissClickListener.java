/*
 * Button handler that only dismisses the dialog it was given; it takes the same arguments as the
 * cancel handler.
 */
package net.alvatro.circle.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final InviteContactsActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(InviteContactsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
