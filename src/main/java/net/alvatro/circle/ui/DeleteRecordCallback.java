/*
 * Completes a record deletion from the detail screen. The error is passed to ErrorHandler, a
 * success closes the screen with RESULT_OK, and the loading indicator is dismissed in both cases.
 */
package net.alvatro.circle.ui;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class DeleteRecordCallback implements ApiCallback {
    final RecordDetailActivity activity;

    DeleteRecordCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity result) {
        ErrorHandler.handleApiError(activity, error);
        if (error == null) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
        // This runs after finish on success, so the indicator is still dismissed while the
        // activity closes.
        activity.dismissLoading();
    }
}
