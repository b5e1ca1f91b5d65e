/*
 * Caches a class's member list under a key like classes_7_members when the request succeeds.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class ClassMembersListener implements ApiCallback {
    final AppSession manager;

    final int classId;

    final Callback listener;

    ClassMembersListener(AppSession manager, int classId, Callback listener) {
        this.manager = manager;
        this.classId = classId;
        this.listener = listener;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        if (error == null) {
            // Only a successful response is cached, so an older copy stays in place after an
            // error.
            ModelCache.getInstance().save(String.format("classes_%d_members", classId), json);
        }

        // The callback runs on success and on failure alike, and it gets the raw response entity.
        if (listener != null) {
            listener.onResult(error, json);
        }
    }
}
