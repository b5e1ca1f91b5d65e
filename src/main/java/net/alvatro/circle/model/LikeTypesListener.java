/*
 * Caches the like-type list under activities_likeTypes and stores it on AppSession.likeTypes.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class LikeTypesListener implements ApiCallback {
    final AppSession manager;
    final ListCallback callback;

    LikeTypesListener(AppSession manager, ListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        // Nothing is stored unless there is both no error and a response body.
        if (error == null && json != null) {
            ModelCache.getInstance().save("activities_likeTypes", json);
            manager.likeTypes = json.getChildList("likeTypes");
        }

        if (callback != null) {
            // Unlike the store above, the list is passed whenever a body exists, even when an
            // error is also present.
            callback.onResult(
                error, json == null ? null : json.getChildList("likeTypes"));
        }
    }
}
