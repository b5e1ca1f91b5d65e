/*
 * Receives a student's templates for the quick-star screen. On success it refills the shared
 * templates list and redraws the grid; on error it passes the exception to ErrorHandler and leaves
 * the list unchanged.
 */
package net.alvatro.circle.ui.school;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.AchievementTemplate;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.util.ErrorHandler;

class TemplateLoadCallback implements ListCallback<AchievementTemplate> {
    final QuickStarActivity activity;


    @Override
    public void onResult(final ApiException e, List<AchievementTemplate> t) {
        if (e == null) {
            // Refilled in place because QuickStarAdapter wraps this same list object.
            activity.templates.clear();
            activity.templates.addAll(t);
            activity.adapter.notifyDataSetChanged();
        }else{
            ErrorHandler.handleApiError(activity, e);
        }
    }


    TemplateLoadCallback(QuickStarActivity activity) { this.activity = activity; }
}
