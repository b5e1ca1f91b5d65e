/*
 * Click handler that sends a tap to the photo card dialog's back handling, the same path as the
 * system back key.
 */
package net.alvatro.circle.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PhotoCardDialog dialog;

    BackClickListener(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
