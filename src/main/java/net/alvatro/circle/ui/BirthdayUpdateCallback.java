/*
 * Applies a birthday change only after the server confirms it. The date carried by this callback
 * is written to the student under the "birthday" key. The student then replaces its copy in the
 * stored account, and the account is saved.
 */
package net.alvatro.circle.ui;

import android.app.Activity;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.ErrorHandler;

import java.util.Date;

class BirthdayUpdateCallback implements ApiCallback {

    final StudentProfileActivity activity;
    final Date birthday;

    BirthdayUpdateCallback(StudentProfileActivity activity, Date birthday) {
        this.activity = activity;
        this.birthday = birthday;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity jsonEntity) {
        // When handleApiError reports an error, nothing is written, and the stored account keeps
        // the previous date.
        if(!ErrorHandler.handleApiError(activity, e)) {
            activity.student.putDate("birthday", birthday);
            UserAccount account = AppSession.getUserStore2();
            account.replaceChild(activity.student);
            AppSession.saveUser(account);
            // The caller of the profile screen gets RESULT_OK once this screen returns.
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
