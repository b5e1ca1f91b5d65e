package net.alvatro.circle.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holds only the adapter reference; the footer view is used as inflated.
 */
class FooterViewHolder extends RecyclerView.ViewHolder {
    final TimelineAdapter adapter;

    public FooterViewHolder(TimelineAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }
}
