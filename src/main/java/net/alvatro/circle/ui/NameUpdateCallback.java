/*
 * Completes a student rename once the server replies. Loading is always hidden first, and an error
 * goes to ErrorHandler. On success the new name is saved, activity.student replaces its entry in
 * the stored account, and the visible title and the screen's result are updated.
 */
package net.alvatro.circle.ui;

import android.app.Activity;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.ErrorHandler;

class NameUpdateCallback implements ApiCallback {

    final StudentProfileActivity activity;
    final String name;

    NameUpdateCallback(StudentProfileActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity jsonEntity) {
        activity.dismissLoading();
        if(e != null)
            ErrorHandler.handleApiError(activity, e);
        else {
            // The name is set on the session student that has the same id, not on activity.student
            // directly.
            AppSession.getInstance().getStudent(activity.student.getId()).setName(name);
            UserAccount account = AppSession.getUserStore2();
            account.replaceChild(activity.student);
            AppSession.saveUser(account);
            // Both the title_text view and the activity title get the new name, so the bar shows
            // it without a reload.
            TextView textName = (TextView)activity.findViewById(R.id.title_text);
            textName.setText(name);
            activity.setTitle(name);
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
