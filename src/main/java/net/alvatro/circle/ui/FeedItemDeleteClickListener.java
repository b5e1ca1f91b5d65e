/*
 * Delete-button handler that only opens the confirmation dialog through the holder; the delete
 * itself runs after the user confirms.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;

class FeedItemDeleteClickListener implements  View.OnClickListener {
    final FeedItemViewHolder holder;
    final Activity2 item;
    FeedItemDeleteClickListener(FeedItemViewHolder holder, Activity2 item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        holder.confirmDelete(item);
    }
}
