/*
 * Click handler that forwards each click to the gallery editor's toggle on the new-achievement
 * screen; the toggled state lives in the editor.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final NewAchievementActivity activity;

    ToggleClickListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.galleryEditor.toggle();
    }
}
