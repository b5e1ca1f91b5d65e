/*
 * Action callback that makes the new-achievement screen re-check whether its save control should
 * be enabled.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.widget.ActionCallback;

class RetryActionListener implements ActionCallback {
    final NewAchievementActivity activity;

    RetryActionListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        this.activity.updateSaveEnabled();
    }
}
