/*
 * Handles the list returned by PushManager.fetchNotifications. Each entry's type is sent to every
 * registered listener, in list order. If any entry is a follower or friend request, the newFriend
 * preference is set to 1. A failed request changes nothing.
 */
package net.alvatro.circle.push;

import java.util.List;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Prefs;

final class NotificationsCallback implements ApiCallback {

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity response) {
        if (null != error) return;

        boolean hasRequest = false;
        List<JsonEntity> l = response.getChildList("notifications");
        for (JsonEntity notification : l) {
            String type = notification.getString("notifyType");
            if ("followerRequest".equals(type) ||
                    "friendRequest".equals(type)) {
                hasRequest = true;
            }
            PushManager.notifyListeners(type);
        }

        // Written once after the loop however many requests were found, and never reset here.
        if (hasRequest) {
            Prefs.putInt("newFriend", 1);
        }
    }
}
