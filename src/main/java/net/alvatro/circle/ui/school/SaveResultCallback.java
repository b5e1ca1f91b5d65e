/*
 * Completes a template add or update. On error it hands the exception to ErrorHandler and keeps
 * the form open. On success it returns the entered text and chosen icon as "content" and "icon"
 * extras and closes.
 */
package net.alvatro.circle.ui.school;

import android.app.Activity;
import android.content.Intent;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Callback;
import net.alvatro.circle.util.ErrorHandler;

class SaveResultCallback implements Callback {
    final AddTemplateActivity activity;

    @Override
    public void onResult(ApiException e, Object status) {
        activity.dismissLoading();

        if (e != null) {
            ErrorHandler.handleApiError(activity, e);
            return;
        }

        // The extras come from the form fields, not from the status object, which is not used.
        Intent intent = new Intent();
        intent.putExtra("content", activity.descriptionInput.getText().toString());
        intent.putExtra("icon", activity.iconUrl);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    SaveResultCallback(AddTemplateActivity activity) { this.activity = activity; }
}
