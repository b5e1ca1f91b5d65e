/*
 * View holder for a divider row; it only keeps the timeline fragment, stored in a field named
 * adapter.
 */
package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class DividerViewHolder extends RecyclerView.ViewHolder {
    final FamilyTimelineFragment adapter;

    public DividerViewHolder(FamilyTimelineFragment adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
