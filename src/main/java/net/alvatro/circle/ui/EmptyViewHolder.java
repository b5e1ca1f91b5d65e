/*
 * View holder for the timeline's empty row, keeping nothing but a reference to the timeline
 * fragment.
 */
package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class EmptyViewHolder extends RecyclerView.ViewHolder {
    final FamilyTimelineFragment adapter;

    public EmptyViewHolder(FamilyTimelineFragment adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
