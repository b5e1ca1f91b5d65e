/*
 * Builds and shows a popup menu for a feed item, anchored at the tapped button, with its entries
 * adjusted to the item's state.
 */
package net.alvatro.circle.ui;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;

class FeedItemMenuClickListener implements View.OnClickListener {
    final FeedItemViewHolder holder;
    final Activity2 item;
    FeedItemMenuClickListener(FeedItemViewHolder holder, Activity2 item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PopupMenu menu = new PopupMenu(holder.adapter.getActivity(), v);
        menu.getMenuInflater().inflate(R.menu.feed_item, menu.getMenu());
        Menu menu2 = menu.getMenu();
        // The status entry offers the opposite of the current state: a public item shows
        // make_private, any other shows make_public.
        if (item.isPublic()) {
            menu2.findItem(R.id.menu_item_status).setTitle(R.string.make_private);
        } else {
            menu2.findItem(R.id.menu_item_status).setTitle(R.string.make_public);
        }
        // The delete entry is visible only for items issued by the current user.
        menu2.findItem(R.id.menu_item_delete).setVisible(item.isIssuedByMe());
        // The item listener keeps this object so it can reach both the holder and the item.
        menu.setOnMenuItemClickListener(new FeedItemMenuItemClickListener(this));
        menu.show();
    }
}
