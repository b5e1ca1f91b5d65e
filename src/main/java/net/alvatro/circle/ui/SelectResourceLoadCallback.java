/*
 * Takes a loaded resource list, removes the resources the class already has, then updates the
 * empty view and redraws the list; on error nothing changes.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.ListCallback;

import java.util.List;

class SelectResourceLoadCallback implements ListCallback<Course> {
    final SelectResourceActivity activity;

    SelectResourceLoadCallback(SelectResourceActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onResult(ApiException e, List<Course> items) {
        if (e == null) {
            activity.resources = items;
            // removeAll matches by equals and edits the just-received list in place, before the
            // empty view and the adapter read it.
            activity.resources.removeAll(activity.existingResources);
            activity.updateEmptyView();
            activity.resourceAdapter.notifyDataSetChanged();
        }
    }
}
