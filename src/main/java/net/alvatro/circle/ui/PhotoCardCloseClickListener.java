/*
 * Close button handler for the photo card dialog: it plays the next grid sound, then runs the
 * dialog's back handling.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.util.GridSounds;

class PhotoCardCloseClickListener implements View.OnClickListener {
    final PhotoCardDialog dialog;

    PhotoCardCloseClickListener(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GridSounds.playNextGridSound();
        dialog.onBackPressed();
    }
}
