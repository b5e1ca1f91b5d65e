/*
 * Acts on the chosen overflow item for the record held by its owner. Delete goes through the
 * fragment's confirmation dialog. Change-visibility sends a request to the record's visibility
 * endpoint and handles the answer in a VisibilityCallback. Fork opens a gallery dialog. Every
 * item, known or not, is reported as handled.
 */
package net.alvatro.circle.ui.parent;

import android.view.MenuItem;
import android.widget.PopupMenu;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.widget.ForkGalleryDialog;

class MoreMenuItemListener implements PopupMenu.OnMenuItemClickListener
{
  final MoreMenuClickListener owner;

  MoreMenuItemListener(MoreMenuClickListener owner)
  {
    this.owner = owner;
  }

  public boolean onMenuItemClick(MenuItem item)
  {
    if (item.getItemId() == R.id.delete)
    {
      this.owner.fragment.confirmDelete(this.owner.achievement, this.owner.student);
    }
    else if (item.getItemId() == R.id.change_visibility)
    {
      boolean isPublic = this.owner.achievement.isPublic();
      // The record id fills %d, e.g. id 42 gives "activities/42/visibility".
      ApiRequest request = new ApiRequest(String.format("activities/%d/visibility", this.owner.achievement.getId()));
      // A record whose isPublic is true sends 1, otherwise 0. The same value goes to
      // VisibilityCallback, which writes it to the record only after success.
      int visibility = isPublic ? 1 : 0;
      request.addParam("visibility", visibility).put(new VisibilityCallback(this, visibility));
    }
    else if (item.getItemId() == R.id.btn_fork)
    {
      new ForkGalleryDialog(this.owner.fragment.getActivity(), this.owner.achievement).show();
    }
    return true;
  }
}
