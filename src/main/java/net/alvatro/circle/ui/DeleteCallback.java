/*
 * Ends a student deletion request. The loading view is hidden first, whatever the outcome. An
 * error goes to ErrorHandler; success removes the student from the session and closes the profile
 * screen.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class DeleteCallback implements ApiCallback {

    final DeleteClickListener listener;

    DeleteCallback(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity jsonEntity) {
        listener.activity.dismissLoading();
        if(e != null)
            ErrorHandler.handleApiError(listener.activity, e);
        else {
            AppSession.getInstance().removeChild(listener.activity.student);
            // Result code 2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
            // tell a deletion apart from an edit or a cancel.
            listener.activity.setResult(2);
            listener.activity.finish();
        }
    }
}
