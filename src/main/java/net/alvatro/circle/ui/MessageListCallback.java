package net.alvatro.circle.ui;

import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ListCallback;
import net.alvatro.circle.api.ApiException;

import java.util.List;

/**
 * Receives the message list and stops the refresh spinner.
 */
class MessageListCallback implements ListCallback<JsonEntity> {
    final MessageListFragment fragment;

    MessageListCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiException error, List<JsonEntity> results) {
        // The list is replaced only when no error was passed in; a null list shows no rows.
        if (error == null) {
            fragment.messages = results;
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.refreshLayout.setRefreshing(false);
    }
}
