/*
 * Sends an unread-count response to the optional callback and then to every UnreadListener
 * registered on AppSession.
 */
package net.alvatro.circle.model;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;

class UnreadCountListener implements ApiCallback {
    final AppSession manager;
    final Callback listener;

    UnreadCountListener(AppSession manager, Callback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity json) {
        // On error nothing is called, not even the callback.
        if (error == null) {
            if (listener != null) {
                listener.onResult(error, json);
            }

            // Inside the loop, listener means each registered UnreadListener and hides the field.
            // A missing count reaches the listeners as 0 from getIntValue.
            for (UnreadListener listener : manager.listeners) {
                listener.onUnreadMessages(json.getIntValue("unreadMessages"));
                listener.onNewActivities(json.getIntValue("newActivities"));
            }
        }
    }
}
