/*
 * Passes the toolbar's measured height to the gallery editor; it must run after layout, since
 * getMeasuredHeight is 0 before the view is measured.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.R;

class ToolbarHeightRunnable implements Runnable {
    final NewAchievementActivity activity;

    ToolbarHeightRunnable(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int toolbarHeight = activity.findViewById(R.id.layout_toolbar).getMeasuredHeight();
        activity.galleryEditor.setToolbarHeight(toolbarHeight);
    }
}
