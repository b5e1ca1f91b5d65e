/*
 * Handles the first-page response for a class timeline. It keeps locally created activities from
 * the cache ahead of the fetched ones, stores the merged result through ActivityRepository, then
 * passes the merged list to the callback.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

class ClassActivitiesListener implements ApiCallback {
    final ActivityRepository manager;
    final int classId;
    final ListCallback callback;

    ClassActivitiesListener(ActivityRepository manager, int classId, ListCallback callback) {
        this.manager = manager;
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        if (error == null) {
            List<Activity2> list = json.getList(Activity2.class, "activities");
            // Read before saveActivities overwrites the cache, so the local items in the previous
            // copy survive.
            List<Activity2> uploading = manager.getActivities(classId);
            List<Activity2> results = new ArrayList<>();

            // keep cached local activities ahead of the fetched ones
            for (Activity2 item : uploading) {
                if (item.isLocal()) {
                    results.add(item);
                }
            }

            // Example: a cache of [L1 local, A5, L2 local] and a fetched page of [A9, A8] give
            // [L1, L2, A9, A8]; A5 is dropped.
            list.addAll(0, results);
            // list is the entity's cached list, so the prepended items must be written back into
            // the JSON array before saving.
            json.putList("activities", list);
            manager.saveActivities(classId, json);

            if (callback != null) {
                callback.onResult(error, list);
            }
        } else {
            if (callback != null) {
                callback.onResult(error, null);
            }
        }
    }
}
