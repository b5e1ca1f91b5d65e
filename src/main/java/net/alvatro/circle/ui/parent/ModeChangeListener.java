/*
 * Mirrors the recorder widget's status into mediaMode. Mode 3 stores the finished file and
 * duration, refreshes the content and hides the record popup. Mode 0 only hides the popup.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.widget.RecordStatusListener;

class ModeChangeListener implements RecordStatusListener {
    final NewAchievementActivity activity;

    ModeChangeListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(int mode, String file, int duration) {
        this.activity.mediaMode = mode;
        if (mode == 3) {
            this.activity.audioFile = file;
            this.activity.saveAudioDuration(duration);
            this.activity.refreshContentVisibility();
            this.activity.recordPopView.hide();

            // A pending stop request submits once the file is ready; clearing the flag keeps a
            // later mode-3 update from submitting again.
            if (this.activity.recordStopped) {
                this.activity.submitAchievement();
                this.activity.recordStopped = false;
            }
        } else if (mode == 0) {
            this.activity.recordPopView.hide();
        }
    }
}
