/*
 * View holder for the footer row, keeping nothing but a reference to the timeline fragment.
 */
package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class FooterViewHolder extends RecyclerView.ViewHolder {
    final FamilyTimelineFragment adapter;

    public FooterViewHolder(FamilyTimelineFragment adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
