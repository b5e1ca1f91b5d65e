/*
 * Receives the result of a template delete and either reports the error or replaces the edit
 * screen's template list with the list the repository returned, then redraws the grid.
 */
package net.alvatro.circle.ui.school;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.AchievementTemplate;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.util.ErrorHandler;

class DeleteTemplateCallback implements ListCallback<AchievementTemplate> {
    final DeleteClickListener clickListener;

    @Override
    public void onResult(ApiException e, List<AchievementTemplate> t) {
        clickListener.adapter.activity.dismissLoading();

        // When handleApiError returns true, the exception message is shown as a toast and the list
        // stays as it was. Otherwise the returned list t becomes the new contents.
        if (ErrorHandler.handleApiError(clickListener.adapter.activity, e)) {
            clickListener.adapter.activity.showToast(e.getMessage());
        } else {
            // The same list object is cleared and refilled because TemplateGridAdapter wraps this
            // exact list. Assigning a new list would leave the adapter showing the old one.
            clickListener.adapter.activity.templates.clear();
            clickListener.adapter.activity.templates.addAll(t);
            clickListener.adapter.activity.adapter.notifyDataSetChanged();
        }
    }

    DeleteTemplateCallback(DeleteClickListener clickListener) { this.clickListener = clickListener; }
}
