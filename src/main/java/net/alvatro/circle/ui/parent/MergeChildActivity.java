/*
 * Handles a teacher's invitation for one student. onCreate loads the student from the "studentId"
 * extra, finds the invitation message, and shows the teacher and a prompt. It finishes early if
 * the student or invitation is missing. The session's other students fill a single-choice list.
 * onMerge then either deletes the invitation or merges this student into the checked account.
 */
package net.alvatro.circle.ui.parent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.ui.BaseActivity;
import net.alvatro.circle.util.MediaUtils;

public class MergeChildActivity extends BaseActivity {
    private MergeChildAdapter adapter;
    private ListView listView;
    private JsonEntity invitation;
    Student student;
    List<Student> students;

    /**
     * Returns the first "messages" child whose action is the teacher-invitation action. It returns
     * null when the list is absent or nothing matches.
     */
    private JsonEntity findInvitation() {
        List<JsonEntity> messages = this.student.getChildList("messages");
        JsonEntity result = null;
        if (messages != null) {
            for (JsonEntity message : messages) {
                if ("net.xbxm.INVITED_BY_TEACHER".equals(message.getString("action"))) {
                    result = message;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_child);
        // A missing extra passes id 0 to the session lookup; a null result closes the screen.
        this.student = AppSession.getInstance().getStudent(getIntent().getIntExtra("studentId", 0));
        if (this.student == null) {
            finish();
        } else {
            this.invitation = findInvitation();
            if (this.invitation != null) {
                String avatar = this.invitation.getString("teacher_avatar");
                MediaUtils.loadImageWithPlaceholder((ImageView) findViewById(R.id.avatar), avatar, R.drawable.ic_user_avtar_default);
                String name = this.invitation.getString("teacher_name");
                if (!TextUtils.isEmpty(name)) {
                    ((TextView) findViewById(R.id.teacher_name)).setText(name);
                }
                // name is reused for the prompt: student name, parent role name, then a sentence
                // asking to follow the student's growth.
                name = this.student.getName() + this.student.getParentRoleName() + ", 请你一起关注" + this.student.getName() + "的成长";
                ((TextView) findViewById(R.id.msg_content)).setText(name);
                ((TextView) findViewById(R.id.is_owner)).setText(this.student.getName() + "是...");

                this.students = AppSession.getInstance().getStudents();
                // Removes the current student from the list returned by the session. The break
                // right after remove is required, because continuing a for-each over a list
                // changed this way throws ConcurrentModificationException.
                for (Student child : this.students) {
                    if (child.getId() == this.student.getId()) {
                        this.students.remove(child);
                        break;
                    }
                }
                listView = ((ListView) findViewById(R.id.listview));
                adapter = new MergeChildAdapter(this);
                listView.setAdapter(this.adapter);
                // 1 is ListView.CHOICE_MODE_SINGLE, so onMerge reads a single checked row.
                listView.setChoiceMode(1);
            } else {
                finish();
            }
        }
    }

    public void onMerge(View view) {
        // -1 means no row is checked, and the tap then does nothing.
        int i = listView.getCheckedItemPosition();
        if (i >= 0) {
            showLoading();
            // When the checked row's id equals this student's, the invitation message is deleted.
            // Otherwise a mergeTo request is posted; for example, student 12 and account 40 give
            // "students/12/mergeTo/40".
            if (this.adapter.getItemId(i) == this.student.getId()) {
                new ApiRequest(String.format("students/%d/messages/%s", this.student.getId(), invitation.getString("id"))).delete(new MergeChildOtherListener(this));
            } else {
                new ApiRequest(String.format("students/%d/mergeTo/%d", this.student.getId(), this.adapter.getAccountAt(i).getId())).post(new MergeChildListener(this));
            }
        }
    }
}
