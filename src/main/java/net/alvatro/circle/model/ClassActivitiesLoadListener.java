/*
 * Passes a later timeline page straight to the callback, with no caching and no merging of local
 * items.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

import java.util.List;

class ClassActivitiesLoadListener implements ApiCallback {
    final ActivityRepository manager;
    final ListCallback callback;

    ClassActivitiesLoadListener(ActivityRepository manager, ListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        // The callback is called without a null check, so the callback must be non-null.
        if (error == null) {
            List<Activity2> list = json.getList(Activity2.class, "activities");
            callback.onResult(error, list);
        } else {
            callback.onResult(error, null);
        }
    }
}
