/*
 * Closes the confirmation dialog it holds when the negative action is clicked, and does nothing
 * else.
 */
package net.alvatro.circle.widget;

import android.view.View;

class ConfirmNegativeListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmNegativeListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
