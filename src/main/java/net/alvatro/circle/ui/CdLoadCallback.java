/*
 * Stores a loaded course list as the CdActivity's tracks and refreshes its adapter; on an error
 * both stay untouched, so the previous list remains on screen.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.ListCallback;

import java.util.List;

class CdLoadCallback implements ListCallback<Course> {
    final CdActivity activity;

    CdLoadCallback(CdActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(ApiException e, List<Course> items) {
        if (e == null) {
            activity.tracks = items;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
