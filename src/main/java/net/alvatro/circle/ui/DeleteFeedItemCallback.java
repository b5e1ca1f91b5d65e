/*
 * Finishes a feed item deletion: the outcome goes to ErrorHandler, then the timeline data is reset
 * from the fragment's class groups and records.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class DeleteFeedItemCallback implements ApiCallback {
    final FeedItemViewHolder holder;
    DeleteFeedItemCallback(FeedItemViewHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity result) {
        // The exception is passed on whether or not the request failed, and the data reset below
        // runs in both cases.
        ErrorHandler.handleApiError(holder.adapter.getActivity(), e);
        holder.adapter.setData(holder.adapter.getClassGroups(holder.adapter), holder.adapter.records);
    }
}
