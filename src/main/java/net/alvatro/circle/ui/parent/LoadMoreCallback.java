/*
 * Receives the page requested by LoadMoreListener and merges it into the fragment. It ends the
 * load-more indicator and swaps the loading view for the empty view. On success it appends the
 * page and redraws the list; on error it only logs, leaving the list and hasMore as they were.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;

import java.util.List;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.util.ErrorLogger;
import net.alvatro.circle.util.MediaUtils;

 class LoadMoreCallback implements ListCallback<Activity2>
{
  final LoadMoreListener owner;

  LoadMoreCallback(LoadMoreListener owner)
  {
    this.owner = owner;
  }

  public void onResult(ApiException exception, List<Activity2> list)
  {
	this.owner.fragment.refreshLayout.setLoading(false);
	if (this.owner.fragment.emptyView != null) {
		this.owner.fragment.emptyView.setVisibility(View.VISIBLE);
	}
	if (this.owner.fragment.loadingView != null) {
		this.owner.fragment.loadingView.setVisibility(View.GONE);
	}
    if (exception != null)
      ErrorLogger.logError(exception);
    else
    {
      int count = MediaUtils.listSize(list);
      // An empty page ends paging. A page of 25 or more sets hasMore. A page of 1–24 leaves the
      // flag as it was, and it was true, since onLoad only requests while it is set.
      if (count == 0)
      {
    	  this.owner.fragment.hasMore = false;
      }
      else
      {
        if (count >= 25)
        	this.owner.fragment.hasMore = true;
        // New items go after the existing ones, matching the last-id cursor that LoadMoreListener
        // sent.
        this.owner.fragment.achievements.addAll(list);
      }
      this.owner.fragment.refreshAdapter();
    }
  }
}
