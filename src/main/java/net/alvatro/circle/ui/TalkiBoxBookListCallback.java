/*
 * On success, replaces activity.items with the loaded list and tells the adapter to redraw. On
 * error the previous list and display stay. The adapter reads activity.items at call time, so
 * assigning the list is enough.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Course;
import net.alvatro.circle.model.ListCallback;

import java.util.List;

class TalkiBoxBookListCallback implements ListCallback<Course> {
    final TalkiBoxActivity activity;

    TalkiBoxBookListCallback(TalkiBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ApiException error, List<Course> list) {
        if (error == null) {
            activity.items = list;
            activity.adapter.notifyDataSetChanged();
        }
    }
}
