package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.JsonEntity;

/**
 * Opens the friend request screen with request code 1, which MessageListFragment passes on to its
 * parent class.
 */
class FriendRequestClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final JsonEntity message;

    FriendRequestClickListener(MessageAdapter adapter, JsonEntity message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FriendRequestActivity.class);
        intent.putExtra("friend_request", message.toJSONString());
        adapter.fragment.startActivityForResult(intent, 1);
    }
}
