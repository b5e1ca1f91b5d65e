/*
 * View-all button handler: it logs the guide_view_all action, plays the grid sound, opens the
 * memory photo picker, and finishes the photo card dialog.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.pick.MemoryPhotoPickActivity;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.GridSounds;

class ViewAllClickListener implements View.OnClickListener {
    final PhotoCardDialog dialog;

    ViewAllClickListener(PhotoCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AnalyticsUtils.logAction("guide_view_all");
        GridSounds.playNextGridSound();
        dialog.startActivity(new Intent(dialog, MemoryPhotoPickActivity.class));
        // Because the dialog is finished after the picker is launched, pressing back in the picker
        // does not return to this dialog.
        dialog.finish();
    }
}
