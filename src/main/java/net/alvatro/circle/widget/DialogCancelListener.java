/*
 * Dismisses the custom-option input dialog when its cancel button is clicked; the option popup it
 * holds is not touched.
 */
package net.alvatro.circle.widget;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {

    final OptionPopup outer;
    final Dialog dialog;

    DialogCancelListener(OptionPopup optionPopup, Dialog dialog) {
        this.outer = optionPopup;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
