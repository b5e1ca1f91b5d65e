/*
 * Acts on the chosen popup entry: delete goes to confirmation, status sends a visibility PUT
 * request, and fork opens a gallery dialog for the item.
 */
package net.alvatro.circle.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.widget.ForkGalleryDialog;

class FeedItemMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final FeedItemMenuClickListener parent;
    FeedItemMenuItemClickListener(FeedItemMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_delete) {
            parent.holder.confirmDelete(parent.item);
        } else if (item.getItemId() == R.id.menu_item_status) {
            // A public item sends 1 and any other sends 0; the same value goes to the callback,
            // which stores it on the item only after the request succeeds.
            final int newVis = parent.item.isPublic() ? 1 : 0;
            ApiRequest request = new ApiRequest(String.format("activities/%d/visibility",
                parent.item.getId()));
            request.addParam("visibility", newVis).put(new VisibilityUpdateCallback(this, newVis));
        } else if (item.getItemId() == R.id.menu_fork) {
            ForkGalleryDialog forkGalleryDialog = new ForkGalleryDialog(parent.holder.adapter.getActivity(),
                    parent.item);
            forkGalleryDialog.show();
        }
        // Returning true marks every click as handled, including ids not matched above.
        return true;
    }
}
