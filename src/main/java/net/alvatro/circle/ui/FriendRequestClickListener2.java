package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.FollowApproval;

/**
 * Opens the detail screen for one follow request and expects a result back.
 */
class FriendRequestClickListener2 implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final FollowApproval request;

    FriendRequestClickListener2(FriendRequestAdapter adapter, FollowApproval request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, FriendRequestActivity.class);
        // The request is passed as a JSON string so the detail screen can rebuild it.
        intent.putExtra("friend_request", request.toJSONString());
        // Request code 2 is what the result handler must match.
        adapter.activity.startActivityForResult(intent, 2);
    }
}
