/*
 * Passes the unread message count to the fragment's new message banner, along with the first entry
 * of the messages list when the count is positive. With a count of zero or less, the message
 * passed is null.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Callback;
import net.alvatro.circle.model.JsonEntity;

class UnreadMessagesCallback implements Callback<JsonEntity> {
    final FamilyTimelineFragment fragment;

    UnreadMessagesCallback(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiException e, JsonEntity result) {
        int count = result.getIntValue("unreadMessages");
        JsonEntity message = null;
        if (count > 0) {
            message = (JsonEntity) result.getChildList("messages").get(0);
        }
        fragment.showNewMessageBanner(count, message);
    }
}
