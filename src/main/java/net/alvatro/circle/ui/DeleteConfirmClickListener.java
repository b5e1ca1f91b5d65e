/*
 * Positive-button handler of the delete confirmation: it starts deleting the item through its view
 * holder and then closes the dialog, so deletion begins only after the user confirms.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.widget.ConfirmDialog;

class DeleteConfirmClickListener implements View.OnClickListener {
    final FeedItemViewHolder holder;
    final Activity2 item;
    final ConfirmDialog dialog;
    DeleteConfirmClickListener(FeedItemViewHolder holder, Activity2 item, ConfirmDialog dialog) {
        this.holder = holder;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        holder.delete(item);
        dialog.dismiss();
    }
}
