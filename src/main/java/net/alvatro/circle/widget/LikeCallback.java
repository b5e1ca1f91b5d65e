/*
 * Finishes a like toggle started by PopupItemClickListener. On success it updates the item's
 * likers, the like icon and the host.
 */
package net.alvatro.circle.widget;

import android.app.Activity;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.ErrorHandler;

class LikeCallback implements ApiCallback {
    final PopupItemClickListener owner;
    final boolean liked;
    final User tag;

    LikeCallback(PopupItemClickListener owner, boolean liked, User tag) {
        this.owner = owner;
        this.liked = liked;
        this.tag = tag;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException ex, JsonEntity result) {
        // The local item changes only when handleApiError returns false. liked holds the state
        // before the request, so false means the user was just added as a liker and true means the
        // user was removed.
        if (!ErrorHandler.handleApiError((Activity) this.owner.owner.context, ex)) {
            if (!this.liked) {
                this.owner.owner.item.addLiker(this.tag);
            } else {
                this.owner.owner.item.removeLikedBy(this.tag);
            }
            // Like state 0 picks the bright icon, the same rule PhotoCardActions.setItem applies,
            // so both paths show the same icon.
            if (this.owner.owner.item.getLikeState() == 0) {
                this.owner.owner.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_liked_bright, 0, 0, 0);
            } else {
                this.owner.owner.likeCountView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_liked, 0, 0, 0);
            }
            this.owner.owner.host.refresh();
        }
    }
}
