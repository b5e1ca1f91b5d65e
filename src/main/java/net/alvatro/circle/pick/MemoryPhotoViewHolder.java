/*
 * Wraps one inflated photo card for the memory photo list and keeps the activity it belongs to.
 */
package net.alvatro.circle.pick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MemoryPhotoViewHolder extends RecyclerView.ViewHolder {

    final MemoryPhotoPickActivity activity;

    public MemoryPhotoViewHolder(MemoryPhotoPickActivity activity, View view) {
        super(view);
        this.activity = activity;
    }
}
