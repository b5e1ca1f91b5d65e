/*
 * Receives a course list result and, only when no error came back, swaps it into the activity and
 * refreshes the list adapter.
 */
package net.alvatro.circle.ui;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.ListCallback;

class BookListCallback implements ListCallback<Course> {
    final BookActivity activity;

    BookListCallback(BookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiException e, List<Course> result) {
        // On error nothing changes, so the previously shown courses stay on screen.
        if (e == null) {
            activity.courses = result;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
