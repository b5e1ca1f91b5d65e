/*
 * Handles the lookup of the student that a follow request in RequestFollowActivity targets. On
 * error it shows the error and disables the request button. On success it stores the Student,
 * shows its avatar and name, and puts the name into both the title and the button text. The button
 * is wired to sendFollowRequest through RequestFollowClickListener only after that.
 */
package net.alvatro.circle.ui;

import android.widget.ImageView;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.ErrorHandler;
import net.alvatro.circle.util.MediaUtils;

class RequestFollowCallback implements ApiCallback {
    final RequestFollowActivity activity;

    RequestFollowCallback(RequestFollowActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onComplete(ApiRequest request, ApiException e, JsonEntity response) {
        activity.dismissLoading();
        if (e != null) {
            ErrorHandler.handleApiError(activity, e);
            // The button is disabled rather than hidden, so it stays visible but cannot be
            // pressed.
            activity.findViewById(R.id.request_follow).setEnabled(false);
        } else {
            activity.targetStudent = response.getObject(Student.class, "student");
            MediaUtils.loadImageWithPlaceholder(((ImageView) activity.findViewById(R.id.student_avatar)),
                    activity.targetStudent.getAvatarUrl(), R.drawable.ic_avatar);
            ((TextView) activity.findViewById(R.id.student_name)).setText(activity.targetStudent
                    .getName());
            // The title and the button share the same text: a fixed prefix, the student's name and
            // a fixed suffix.
            activity.setTitle("加入" + activity.targetStudent.getName() + "的朋友圈");
            ((TextView) activity.findViewById(R.id.request_follow)).setText("加入"
                    + activity.targetStudent.getName() + "的朋友圈");

            activity.findViewById(R.id.request_follow).setOnClickListener(
                    new RequestFollowClickListener(this));
        }
    }
}
