/*
 * Next button handler for the photo card dialog: it plays the next grid sound, then asks the
 * dialog to move to its following card.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.util.GridSounds;

class ShowDialogClickListener implements View.OnClickListener {
    final PhotoCardDialog dialog;

    ShowDialogClickListener(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GridSounds.playNextGridSound();
        dialog.advanceCard();
    }
}
