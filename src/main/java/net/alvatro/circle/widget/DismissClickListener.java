/*
 * Click listener that does nothing except dismiss the ForkGalleryDialog it was created with.
 */
package net.alvatro.circle.widget;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ForkGalleryDialog dialog;

    DismissClickListener(ForkGalleryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
