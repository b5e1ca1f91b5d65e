/*
 * Handles a page of older activities. It resets the loading indicator and the load-more controls,
 * then on success appends the page to the fragment's feed and refreshes the views.
 */
package net.alvatro.circle.ui;

import android.view.View;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.util.ErrorLogger;
import net.alvatro.circle.util.MediaUtils;

class LoadMoreCallback implements ListCallback<Activity2> {
    final LoadMoreListener listener;

    LoadMoreCallback(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void onResult(ApiException e, List<Activity2> recordies) {
        listener.fragment.refreshLayout.setLoading(false);
        listener.fragment.titleView.setVisibility(View.VISIBLE);
        listener.fragment.progressBar.setVisibility(View.GONE);
        if (e != null) {
            ErrorLogger.logError(e);
        } else {
            int n = MediaUtils.listSize(recordies);
            // An empty page ends paging and a page of 25 or more keeps it on. A shorter non-empty
            // page leaves hasMore as it was.
            if (n == 0) {
                listener.fragment.hasMore = false;
            } else {
                if (n >= 25) {
                    listener.fragment.hasMore = true;
                }
                listener.fragment.activities.addAll(recordies);
            }
            listener.fragment.updateViews();
        }
    }
}
