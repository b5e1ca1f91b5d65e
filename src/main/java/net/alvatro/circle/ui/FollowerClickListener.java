/*
 * Opens ContactProfileActivity from a new-follower row in the message list, passing the follower
 * as JSON under the contact key.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.User;

class FollowerClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final User contact;

    FollowerClickListener(MessageAdapter adapter, User contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ContactProfileActivity.class);
        // User type 5 is set on the contact object itself before it is serialized, so the extra
        // carries it.
        contact.setUserType(5);
        intent.putExtra("contact", contact.toJSONString());
        adapter.fragment.startActivity(intent);
    }
}
