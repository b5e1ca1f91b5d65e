package net.alvatro.circle.ui;

import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.R;

/**
 * Opens the record linked to the tapped message.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageListFragment fragment;

    MessageItemClickListener(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The record id is stored by bindNotificationView under the item_photo key; other row
        // types do not store it and open nothing.
        Object recordId = view.getTag(R.id.item_photo);
        if (recordId != null) {
            fragment.openRecord((Integer) recordId);
        }
    }
}
