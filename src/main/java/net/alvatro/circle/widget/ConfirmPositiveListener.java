/*
 * Closes the held confirmation dialog on a positive click; like the negative action, it does
 * nothing else.
 */
package net.alvatro.circle.widget;

import android.view.View;

class ConfirmPositiveListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmPositiveListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
