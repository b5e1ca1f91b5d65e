/*
 * Looks up a student from a code taken from a passed URL, then sends a follow request for that
 * student. The code is the URL's last path segment and is reused in the request. The request names
 * all of the user's students as followers, or the user alone if there are none.
 */
package net.alvatro.circle.ui;

import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.MediaUtils;

public class RequestFollowActivity extends BaseActivity {

    private String studentCode;
    Student targetStudent;

    final void sendFollowRequest() {
        ApiRequest request = new ApiRequest("students/requests");
        List<Student> all = AppSession.getInstance().getStudents();
        if (!MediaUtils.isListEmpty(all)) {
            StringBuilder students = new StringBuilder();
            for (Student s : all) {
                students.append(s.getId() + ",");
            }
            // Ids are joined with a trailing comma that is then cut off, so ids 4 and 9 give
            // "4,9".
            request.addParam("friendIds", students.substring(0, students.length() - 1));
        } else {
            // Users with no students follow as themselves.
            request.addParam("followerId", AppSession.getInstance().getUserStore().getId());
        }
        request.addParam("studentCode", studentCode);
        showLoading();
        request.post(new RequestFollowFinishCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_follow);

        String json = getIntent().getStringExtra("student_url");
        if (json == null) {
            finish();
        } else {
            Uri uri = Uri.parse(json);
            // The last path segment of the URL is the student code used both in the lookup and in
            // the follow request.
            studentCode = uri.getLastPathSegment();
            showLoading();
            new ApiRequest(String.format("students/find/%s", studentCode)).get(new RequestFollowCallback(this));
        }
    }
}
