/*
 * Row for a public account that opens TalkiBoxActivity with the account id when tapped. The holder
 * is its own click listener, registered once in the constructor, so setPublicAccountId must be
 * called on each bind; an id never set stays 0.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class PublicAccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final FamilyTimelineFragment adapter;
    private int publicAccountId;

    public PublicAccountViewHolder(FamilyTimelineFragment adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.setOnClickListener(this);
    }

    public void setPublicAccountId(int publicAccountId) {
        this.publicAccountId = publicAccountId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.getActivity(), TalkiBoxActivity.class);
        intent.putExtra("publicAccountId", publicAccountId);
        adapter.startActivity(intent);
    }
}
