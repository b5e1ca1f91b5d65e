/*
 * Caches one user's activities under a key like users_12_activities on success and passes the
 * parsed activities to the callback.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class UserActivitiesListener implements ApiCallback {
    final AppSession manager;
    final int userId;
    final ListCallback callback;

    UserActivitiesListener(AppSession manager, int userId, ListCallback callback) {
        this.manager = manager;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        if (error == null) {
            // The activities are saved only on success, so the previous cached copy stays after an
            // error.
            ModelCache.getInstance().save(String.format("users_%d_activities", userId), json);
        }

        // The cast is unchecked, so the callback must accept Activity2 items. A null body reaches
        // the callback as a null list.
        if (callback != null) {
            ((ListCallback<Activity2>) callback).onResult(
                    error, json == null ? null : json.getList(Activity2.class, "activities"));
        }
    }
}
