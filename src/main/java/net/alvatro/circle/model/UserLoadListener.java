/*
 * Replaces the session's user with the user object from a successful response, then signals
 * completion through the optional callback.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class UserLoadListener implements ApiCallback {
    final AppSession manager;
    final ListCallback callback;

    UserLoadListener(AppSession manager, ListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        if (error == null) {
            // Expects the response to hold a user object; getChild returns null when it is
            // missing.
            JsonEntity user = json.getChild("user");
            manager.replaceUser(user.getJson());

            if (callback != null) {
                // Success carries no data, so both callback arguments are null; on failure only
                // the error is passed.
                callback.onResult(null, null);
            }
        } else {
            if (callback != null) {
                callback.onResult(error, null);
            }
        }
    }
}
