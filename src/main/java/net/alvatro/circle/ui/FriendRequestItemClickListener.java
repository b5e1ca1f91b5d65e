/*
 * Opens the friend request detail screen for one tapped request, passing it as a JSON string. The
 * screen is started for a result with request code 2, which reaches the list activity's
 * onActivityResult.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.model.FollowApproval;
import net.alvatro.circle.model.FriendApproval;

class FriendRequestItemClickListener implements View.OnClickListener {
    final FriendRequestAdapter adapter;
    final FollowApproval request;

    FriendRequestItemClickListener(FriendRequestAdapter adapter, FollowApproval request) {
        this.adapter = adapter;
        this.request = request;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, FriendRequestActivity.class);
        // The request is passed as a message JSON string {messageType, payload}, the form the
        // detail screen rebuilds it from.
        JSONObject message = new JSONObject();
        // A FriendApproval is typed friendRequest; any other FollowApproval is typed
        // followerRequest.
        message.put("messageType", request instanceof FriendApproval ? "friendRequest" : "followerRequest");
        message.put("payload", request.getJson());
        // The message is sent as a plain string under the friend_request extra key.
        intent.putExtra("friend_request", message.toJSONString());
        adapter.activity.startActivityForResult(intent, 2);
    }
}
