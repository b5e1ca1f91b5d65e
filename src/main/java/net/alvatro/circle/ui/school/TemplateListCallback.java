/*
 * Receives the icon list for the add-template screen. On success it replaces the activity's
 * templates list and redraws the icon grid; on error it does nothing and keeps the earlier list.
 */
package net.alvatro.circle.ui.school;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.AchievementIcon;
import net.alvatro.circle.model.ListCallback;

class TemplateListCallback implements ListCallback<AchievementIcon> {
    final AddTemplateActivity activity;

    @Override
    public void onResult(ApiException e, List<AchievementIcon> icons) {
        if (e == null) {
            activity.templates = icons;
            activity.adapter.notifyDataSetChanged();
            activity.gridView.requestLayout();
        }
    }

    TemplateListCallback(AddTemplateActivity activity) { this.activity = activity; }
}
