/*
 * Opens UserRecordsActivity from a new-friend row in the message list, passing the friend as JSON
 * under the user key.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.User;

class FriendClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    final User contact;

    FriendClickListener(MessageAdapter adapter, User contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserRecordsActivity.class);
        // User type 4 is set on the contact object itself before it is serialized, so the extra
        // carries it.
        contact.setUserType(4);
        intent.putExtra("user", contact.toJSONString());
        adapter.fragment.startActivity(intent);
    }
}
