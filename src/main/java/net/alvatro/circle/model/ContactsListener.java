/*
 * On success, syncs contacts into AppSession, caches the response under students_contacts and runs
 * the session's listener.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class ContactsListener implements ApiCallback {
    final AppSession manager;
    final ListCallback callback;

    ContactsListener(AppSession manager, ListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        if (error == null) {
            // syncContacts runs before the save and before the listener hook.
            manager.syncContacts(json);
            ModelCache.getInstance().save("students_contacts", json);

            if (manager.listener != null) {
                manager.listener.execute();
            }
        }

        // The callback gets only the error: the list argument is always null, whether or not the
        // request succeeded.
        if (callback != null) {
            callback.onResult(error, null);
        }
    }
}
