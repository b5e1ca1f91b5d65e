/*
 * Opens ContactProfileActivity for one contact, passing it as a JSON string in the "contact" extra
 * and starting it through the adapter's context.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.User;

class ContactClickListener implements View.OnClickListener {
    final ContactAdapter adapter;
    final User contact;

    ContactClickListener(ContactAdapter adapter, User contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, ContactProfileActivity.class);
        intent.putExtra("contact", contact.toJSONString());
        adapter.context.startActivity(intent);
    }
}
