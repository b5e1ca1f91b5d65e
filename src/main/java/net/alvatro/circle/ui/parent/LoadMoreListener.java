/*
 * Handles the pull-up load request from the refresh layout, but only while the fragment's hasMore
 * is set. It swaps the empty view for the loading view and takes the id of the last loaded record
 * as the paging cursor. It then asks the fragment for the following page, which is delivered to a
 * LoadMoreCallback.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;

import com.demievil.library.RefreshLayout;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.util.MediaUtils;

class LoadMoreListener implements RefreshLayout.OnLoadListener
{
  final ParentAchievementListFragment fragment;

  LoadMoreListener(ParentAchievementListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onLoad()
  {
    if (this.fragment.hasMore)
    {
      if (this.fragment.emptyView != null) {
        this.fragment.emptyView.setVisibility(View.GONE);
      }
      if (this.fragment.loadingView != null) {
        this.fragment.loadingView.setVisibility(View.VISIBLE);
      }
      // With no records loaded the cursor stays 0. With records whose ids are 40, 35 and 31
      // loaded, it is 31.
      int id = 0;
      if (MediaUtils.listSize(this.fragment.achievements) > 0) {
        id = ((Activity2)this.fragment.achievements.get(-1 + this.fragment.achievements.size())).getId();
      }
      this.fragment.fetchAchievements(id, new LoadMoreCallback(this));
    }
  }
}
