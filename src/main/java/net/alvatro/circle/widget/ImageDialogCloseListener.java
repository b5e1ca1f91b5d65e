/*
 * Dismisses the image dialog it holds when clicked; it is attached to the dialog's root layout.
 */
package net.alvatro.circle.widget;

import android.view.View;

class ImageDialogCloseListener implements View.OnClickListener {

    final ImageDialog dialog;

    ImageDialogCloseListener(ImageDialog imageDialog) {
        this.dialog = imageDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
