/*
 * Class settings screen: it takes the class as JSON, shows its teacher and student names, and
 * opens invite or remove screens. Member data is shown twice: first from what loadClassMembers
 * returns at once, then from the server's answer. That answer also decides whether the user still
 * belongs. Remove buttons appear only to the class owner, and a remove result reloads the members.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Callback;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.model.User;

/**
 * A class's settings: its teachers and students (classes/{id}/members), inviting either kind, and,
 * for the class owner, removing them. Returns 2 when neither the user nor a child of the user is
 * left in the class, which closes the class timeline.
 */
public class ClassSettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The class parsed from the "class" extra; its id drives loading and its JSON is handed on to
     * the screens opened here.
     */
    Teacher classInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra("class");
        // A null or empty extra closes the screen before any layout is set.
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        classInfo = new Teacher(JSONObject.parseObject(json));
        setContentView(R.layout.activity_class_setting);
        setTitle(classInfo.getName());
        ((TextView) findViewById(R.id.class_name)).setText(classInfo.getName());

        // Ownership compares the class's "ownerId" with the session user's id; only the owner sees
        // the two remove buttons.
        boolean owner = classInfo.getIntValue("ownerId") == AppSession.getInstance().getUserStore().getId();
        findViewById(R.id.remove_teachers).setVisibility(owner ? View.VISIBLE : View.GONE);
        findViewById(R.id.remove_students).setVisibility(owner ? View.VISIBLE : View.GONE);
        findViewById(R.id.invite_teachers).setOnClickListener(this);
        findViewById(R.id.invite_students).setOnClickListener(this);
        findViewById(R.id.remove_teachers).setOnClickListener(this);
        findViewById(R.id.remove_students).setOnClickListener(this);
        loadMembers();
    }

    private void loadMembers() {
        // The value returned at once is shown right away; the callback below shows the server's
        // answer over it.
        showMembers(AppSession.getInstance().loadClassMembers(classInfo.getId(), new Callback<JsonEntity>() {
            @Override
            public void onResult(ApiException error, JsonEntity members) {
                // A screen already closing ignores the answer, whether it is an error or members.
                if (isFinishing()) {
                    return;
                }
                if (error != null) {
                    showToast(error.getMessage());
                    return;
                }
                showMembers(members);
                // Neither the user nor one of the user's children is left in the class: the
                // timeline closes.
                boolean member = false;
                // The loops don't stop early; a single matching teacher or student is enough to
                // keep the screen open.
                for (User teacher : members.getList(User.class, "teachers")) {
                    if (teacher.getId() == AppSession.getInstance().getUserStore().getId()) {
                        member = true;
                    }
                }
                for (User student : members.getList(User.class, "students")) {
                    // A student counts only when the session knows it as one of the user's
                    // children.
                    if (AppSession.getInstance().getStudent(student.getId()) != null) {
                        member = true;
                    }
                }
                if (!member) {
                    // Result 2 tells the opening screen that the user has left the class.
                    setResult(2);
                    finish();
                }
            }
        }));
    }

    private void showMembers(JsonEntity members) {
        ((TextView) findViewById(R.id.teacher_names)).setText(names(members.getList(User.class, "teachers")));
        ((TextView) findViewById(R.id.student_names)).setText(names(members.getList(User.class, "students")));
    }

    /**
     * Builds a count plus a name list: two users A and B give "2人：A、B"; an empty list gives "0人"
     * with no colon.
     */
    private static String names(List<User> users) {
        StringBuilder builder = new StringBuilder();
        for (User user : users) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(user.getName());
        }
        return users.size() + "人" + (builder.length() > 0 ? "：" + builder : "");
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == R.id.invite_teachers || id == R.id.invite_students) {
            intent = new Intent(this, InviteClassMemberActivity.class);
            // Invite type 3 invites students, any other type teachers.
            intent.putExtra("invite_type", id == R.id.invite_students ? 3 : 2);
        } else {
            intent = new Intent(this, RemoveClassMemberActivity.class);
            intent.putExtra("classId", classInfo.getId());
            // Remove type 0 removes teachers, any other type students.
            intent.putExtra("remove_type", id == R.id.remove_teachers ? 0 : 1);
        }
        // Both kinds of screen receive the whole class as JSON.
        intent.putExtra("class", classInfo.toJSONString());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RemoveClassMemberActivity answers RESULT_FIRST_USER + 1 when members were removed.
        if (requestCode == 1 && resultCode == RESULT_FIRST_USER + 1) {
            loadMembers();
        }
    }
}
