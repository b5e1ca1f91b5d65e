/*
 * Receives the refreshed teacher list and stops the pull-to-refresh indicator whether or not the
 * request failed. It logs errors, and on success passes the teachers to the fragment.
 */
package net.alvatro.circle.ui;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.util.ErrorLogger;

class ListLoadCallback implements ListCallback<Teacher> {
    final FamilyTimelineFragment fragment;

    ListLoadCallback(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    public void onResult(ApiException e, List<Teacher> users) {
        fragment.refreshLayout.setRefreshing(false);
        if (e != null) {
            ErrorLogger.logError(e);
        } else {
            // The current activities are passed back unchanged, so only the teacher list is
            // replaced.
            fragment.setData(fragment.activities, users);
        }
    }
}
