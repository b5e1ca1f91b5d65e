package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

/**
 * Caches messages and spreads the unread counts before handing the list to the caller.
 */
class MessagesListener implements ApiCallback {
    final AppSession manager;
    final ListCallback callback;

    MessagesListener(AppSession manager, ListCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        // On error the callback gets the error and the cached list, so callers can stop waiting.
        if (error == null) {
            ModelCache.getInstance().save("messages", json);

            for (UnreadListener listener : manager.listeners) {
                listener.onUnreadMessages(json.getIntValue("unreadMessages"));
                listener.onNewActivities(json.getIntValue("newActivities"));
            }

            if (callback != null) {
                callback.onResult(
                        null, json.getChildList("messages"));
            }
        } else if (callback != null) {
            callback.onResult(error, manager.getMessages());
        }
    }
}
