/*
 * Handles the single-record fetch that MessageListFragment.openRecord starts when a record is not
 * in its cached timeline. It calls toggleHost, then opens RecordDetailActivity with the fetched
 * record for request code 0. On an error it passes the error to ErrorHandler instead.
 */
package net.alvatro.circle.ui;

import android.content.Intent;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.util.ErrorHandler;

class MessageDetailCallback implements ApiCallback {
    final MessageListFragment fragment;

    MessageDetailCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity response) {
        // Runs on both the success and the error path, pairing with the refreshHost call
        // openRecord makes before sending the request.
        fragment.toggleHost();
        if (error == null) {
            Activity2 record = response.getObject(Activity2.class, "activity");
            Intent intent = new Intent(fragment.getActivity(), RecordDetailActivity.class);
            // Request code 0 returns to MessageListFragment.onActivityResult, which reloads the
            // timeline records on RESULT_OK.
            intent.putExtra("achievement", record.toJSONString());
            fragment.startActivityForResult(intent, 0);
        } else {
            ErrorHandler.handleApiError(fragment.getActivity(), error);
        }
    }
}
