/*
 * Handles the first load of the detail screen's record. The loading indicator is dismissed first
 * in both cases. On success the record is stored and shown, the views are initialised, and the
 * share button is visible only for the user's own records. On failure the error is reported and
 * the screen is replaced by a fresh launch through SplashActivity.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class RecordDetailLoadCallback implements ApiCallback {
    final RecordDetailActivity activity;

    RecordDetailLoadCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity result) {
        activity.dismissLoading();
        if (error == null) {
            activity.record = result.getObject(Activity2.class, "activity");
            activity.showRecord(activity.record);
            activity.initViews();
            // For other users' records the button is set to INVISIBLE rather than GONE, so it
            // still takes its place in the layout.
            activity.findViewById(R.id.share).setVisibility(
                    activity.record.isIssuedByMe() ? View.VISIBLE: View.INVISIBLE
            );
        } else {
            ErrorHandler.handleApiError(activity, error);
            activity.finish();
            activity.startActivity(SplashActivity.getLaunchIntent(activity));
        }
    }
}
