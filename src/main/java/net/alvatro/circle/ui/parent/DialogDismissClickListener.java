package net.alvatro.circle.ui.parent;

import android.view.View;

import com.rey.material.app.SimpleDialog;

/**
 * Dismisses the dialog, then acts on mediaMode: 3 clears the draft and closes, 0 only closes, any
 * other mode discards the running recording and closes.
 */
class DialogDismissClickListener implements View.OnClickListener {
    final NewAchievementActivity activity;
    final SimpleDialog dialog;

    DialogDismissClickListener(NewAchievementActivity activity, SimpleDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        if (this.activity.mediaMode != 0 && this.activity.mediaMode != 3) {
            this.activity.recordView.close(true, true);
        } else if (this.activity.mediaMode == 3) {
            this.activity.draft.reset();
            this.activity.finish();
        } else {
            this.activity.finish();
        }
    }
}
