/*
 * Caches the current user's activity feed under my_activities on success and hands the parsed
 * activities to the callback.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class MyActivitiesListener implements ApiCallback {
    final AppSession manager;
    final ListCallback callback;

    MyActivitiesListener(AppSession manager, ListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        if (error == null) {
            // The feed is saved only on success, so a failed load keeps the previous cache.
            ModelCache.getInstance().save("my_activities", json);
        }

        // The cast is unchecked, so the callback must accept Activity2 items. A null body gives a
        // null list.
        if (callback != null) {
            ((ListCallback<Activity2>) callback).onResult(
                    error, json == null ? null : json.getList(Activity2.class, "activities"));
        }
    }
}
