/*
 * Click handler for the quick-star edit button; it only calls openEditTemplates on that activity.
 */
package net.alvatro.circle.ui.school;

import android.view.View;

class OpenEditClickListener implements View.OnClickListener {
    final QuickStarActivity activity;

    @Override
    public void onClick(View v) {
        activity.openEditTemplates();
    }

    OpenEditClickListener(QuickStarActivity activity) { this.activity = activity; }
}
