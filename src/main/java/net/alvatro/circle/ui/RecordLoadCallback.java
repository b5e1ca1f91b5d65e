/*
 * Loads a record into the detail screen and can attach the teacher it was opened with. On success
 * the response's "activity" object replaces the activity's record and is shown. On failure the
 * error is reported and the current record stays.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.util.ErrorHandler;

class RecordLoadCallback implements ApiCallback {
    final RecordDetailActivity activity;
    final Teacher teacher;

    RecordLoadCallback(RecordDetailActivity activity, Teacher teacher) {
        this.activity = activity;
        this.teacher = teacher;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity result) {
        if (error == null) {
            activity.record = result.getObject(Activity2.class, "activity");

            // A non-null teacher is stored under "class" before showRecord runs, so it is
            // displayed with the record.
            if (teacher != null) {
                activity.record.putObject("class", teacher);
            }
            activity.showRecord(activity.record);
        } else {
            ErrorHandler.handleApiError(activity, error);
        }
    }
}
