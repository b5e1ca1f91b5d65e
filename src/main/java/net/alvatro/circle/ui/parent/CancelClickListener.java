/*
 * Click handler that discards the recorded audio on the new-achievement screen and then dismisses
 * that screen's delete dialog.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final NewAchievementActivity activity;

    CancelClickListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.discardAudio();
        this.activity.deleteDialog.dismiss();
    }
}
