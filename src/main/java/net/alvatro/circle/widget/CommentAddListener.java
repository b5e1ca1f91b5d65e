/*
 * Receives the user chosen in the receiver popup opened by PhotoCardActions, binds a record for
 * the card's item through the host, and logs a "to_comment" analytics event with the item id.
 * Accept and reject differ only in the flag passed to bindRecord (true or false) and in the logged
 * type (0 or 1).
 */
package net.alvatro.circle.widget;

import java.util.HashMap;

import net.alvatro.circle.model.User;
import net.alvatro.circle.util.AnalyticsUtils;

class CommentAddListener implements ReceiverSelectListener {
    final PhotoCardActions owner;

    CommentAddListener(PhotoCardActions owner) {
        this.owner = owner;
    }

    @Override
    public void onAccept(User user) {
        this.owner.host.bindRecord(this.owner.item, user, null, true);
        HashMap<String, Object> params = new HashMap();
        params.put("actId", this.owner.item.getId());
        params.put("type", 0);
        AnalyticsUtils.logActionWithParams("to_comment", params);
    }

    @Override
    public void onReject(User user) {
        this.owner.host.bindRecord(this.owner.item, user, null, false);
        HashMap<String, Object> params = new HashMap();
        params.put("actId", this.owner.item.getId());
        params.put("type", 1);
        AnalyticsUtils.logActionWithParams("to_comment", params);
    }
}
