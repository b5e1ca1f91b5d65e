/*
 * Caches one student's activities under a key like students_12_activities on success and passes
 * the parsed activities to the callback.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class StudentActivitiesListener implements ApiCallback {
    final AppSession manager;
    final int studentId;
    final ListCallback callback;

    StudentActivitiesListener(AppSession manager, int studentId, ListCallback callback) {
        this.manager = manager;
        this.studentId = studentId;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        if (error == null) {
            // The activities are saved only on success, so the previous cached copy stays after an
            // error.
            ModelCache.getInstance().save(String.format("students_%d_activities", studentId), json);
        }

        // The cast is unchecked, so the callback must accept Activity2 items. A null body reaches
        // the callback as a null list, with or without an error.
        if (callback != null) {
            ((ListCallback<Activity2>) callback).onResult(
                error, json == null ? null : json.getList(Activity2.class, "activities"));
        }
    }
}
