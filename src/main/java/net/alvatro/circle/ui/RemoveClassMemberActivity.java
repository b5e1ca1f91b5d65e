/*
 * Lets a class manager pick and remove teachers or students from a class. onCreate needs a class
 * id, a remove type (0 for teachers, any other value for students) and the class JSON, closing if
 * any is missing or the member list is empty. Members come from the session cache, and when
 * removing teachers the class owner is left out. The action-bar remove item shows the number of
 * checked rows and opens a confirm dialog naming the single person or the count.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.CommonDialog;

public class RemoveClassMemberActivity extends BaseActivity {
    private int classId;
    /**
     * 0 selects teachers; every other non-negative value selects students.
     */
    int removeType;
    Teacher classInfo;
    ListView memberList;
    ClassListAdapter memberAdapter;
    List<User> members;
    /**
     * A copy of members that the list shows, so excluding the owner leaves members untouched.
     */
    ArrayList<User> candidates;
    CommonDialog confirmDialog;

    private CharSequence buildConfirmMessage() {
        SpannableStringBuilder message = new SpannableStringBuilder();
        message.append("确认从");
        message.append(DimenUtils.highlight(this, classInfo.getName()));
        message.append("移除");
        // With exactly one checked row that person's name is shown, otherwise the count, e.g.
        // three checks give "3人".
        int num = memberList.getCheckedItemCount();
        if (num == 1) {
            SparseBooleanArray array = memberList.getCheckedItemPositions();
            // Scans positions in order and stops at the first checked one, which is the only one
            // when the count is 1.
            for (int i = 0; i < memberAdapter.getCount(); i++) {
                if (array.get(i)) {
                    message.append(DimenUtils.highlight(this, memberAdapter.getClassAt(i).getName()));
                    break;
                }
            }
        } else {
            message.append(DimenUtils.highlight(this, num + "人"));
        }
        message.append("?");
        return message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent call = getIntent();

        classId = call.getIntExtra("classId", 0);
        if (classId == 0) {
            finish();
            return;
        }
        removeType = call.getIntExtra("remove_type", -1);
        // -1 is the default when the extra is absent, so a missing type closes the screen.
        if (removeType == -1) {
            finish();
            return;
        }

        String json = getIntent().getStringExtra("class");
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        classInfo = new Teacher(JSONObject.parseObject(json));

        // 所有要管理的成员，都是从AppSession里读出来的
        JsonEntity all = AppSession.getInstance().getClassMembers(classId);
        String key = removeType == 0 ? "teachers" : "students";
        members = all.getList(User.class, key);
        if (MediaUtils.isListEmpty(members)) {
            finish();
            return;
        }
        setTitle(removeType == 0 ? R.string.title_activity_remove_teacher : R.string.title_activity_remove_student);
        setContentView(R.layout.activity_remove_student);
        memberList = (ListView) findViewById(R.id.student_list);
        candidates = new ArrayList<User>();
        candidates.addAll(members);
        // Removing teachers excludes the owner, whose id comes from the class's ownerId field.
        if (removeType == 0) {
            // 移除老师时，要排除班主任
            int ownerId = classInfo.getIntValue("ownerId");
            for (User u : candidates) {
                if (ownerId == u.getId()) {
                    candidates.remove(u);
                    // Breaking right after the removal avoids continuing to iterate a list just
                    // changed, which would throw.
                    break;
                }
            }
        }
        memberAdapter = new ClassListAdapter(this, candidates);
        memberList.setAdapter(memberAdapter);
        memberList.setOnItemClickListener(new RemoveMemberItemClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_remove_student, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.remove) {
            if (memberList.getCheckedItemCount() != 0) {
                // The dialog and its listener are created once; only the title is rebuilt each
                // time to match the current checks.
                if (confirmDialog == null) {
                    confirmDialog = new CommonDialog(this);
                    confirmDialog.setMessage("移除后不能查看班级里的信息，需要再次接受邀请，才能加入班级。");
                    confirmDialog.setConfirmListener(new RemoveMemberClickListener(this));
                }
                confirmDialog.setTitleText(buildConfirmMessage());
                confirmDialog.show();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.remove);
        int num = memberList.getCheckedItemCount();
        // With nothing checked the item is disabled; otherwise its title shows the count, e.g.
        // "移除(2)".
        if (num == 0) {
            item.setTitle("移除");
            item.setEnabled(false);
        } else {
            item.setTitle("移除(" + num + ")");
            item.setEnabled(true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

}
