/*
 * Applies a visibility change after the server accepts it: on error the message is reported and
 * the item is left alone; on success the item gets the value that was sent and the fragment
 * refreshes its views.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class VisibilityUpdateCallback implements ApiCallback {
    final FeedItemMenuItemClickListener parent;
    final int visibility;
    VisibilityUpdateCallback(FeedItemMenuItemClickListener parent, int visibility) {
        this.parent = parent;
        this.visibility = visibility;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity result) {
        if (e != null) {
            // parent.parent walks back to the menu click listener that holds the view holder and
            // the item.
            ErrorHandler.handleApiError(parent.parent.holder.adapter.getActivity(), e);
        } else {
            parent.parent.item.setVisibility(visibility);
            parent.parent.holder.adapter.updateViews();
        }
    }
}
