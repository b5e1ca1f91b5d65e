/*
 * Applies a visibility change only after the request succeeds. On success it writes the sent value
 * to the record held by the menu listener and redraws the list; on failure it reports the error
 * and leaves the record unchanged.
 */
package net.alvatro.circle.ui.parent;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class VisibilityCallback implements ApiCallback
{
  final MoreMenuItemListener owner;
  final int visibility;

  VisibilityCallback(MoreMenuItemListener owner, int visibility)
  {
    this.owner = owner;
    this.visibility = visibility;
  }

  public void onComplete(ApiRequest request, ApiException exception, JsonEntity result)
  {
    if (exception != null)
    {
      ErrorHandler.handleApiError(this.owner.owner.fragment.getActivity(), exception);
    }
    else
    {
        this.owner.owner.achievement.setVisibility(this.visibility);
        this.owner.owner.fragment.refreshAdapter();
    }
  }
}
