/*
 * Screen that lists the session's students for picking one, returning the chosen student's id as
 * the "result" extra. The list is filled from AppSession. Rows are then checked from a
 * comma-separated "studentId" extra, or all rows are checked when the extra is absent. A row tap
 * returns at once through StudentItemClickListener. The confirm button is hidden but wired to
 * return the checked row the same way.
 */
package net.alvatro.circle.ui.school;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.ui.BaseActivity;

public class SelectStudentsActivity extends BaseActivity implements View.OnClickListener {
    ListView listView;
    StudentAdapter adapter;
    List<Student> students;
    // offset of the first student row in the list
    private int headerCount = 3;

    private void initCheckedItems() {
        String stringExtra = getIntent().getStringExtra("studentId");
        if (TextUtils.isEmpty(stringExtra)) {
            // In single choice mode each setItemChecked(true) clears the previous check. After
            // checkAllItems only the last row stays checked; with 5 students that is position 4.
            listView.setItemChecked(2, true);
            checkAllItems();
        } else if (!TextUtils.isEmpty(stringExtra) && students != null) {
            // comma separated list of preselected student ids
            String[] ids = stringExtra.split(",");
            for (JsonEntity entity : students) {
                for (int i = 0; i < ids.length; i++) {
                    // Integer.valueOf throws NumberFormatException on a non-numeric part such as "
                    // 2" from "1, 2". With several matches, only the match latest in students
                    // order stays checked, because of single choice.
                    if (entity.getId() == Integer.valueOf(ids[i]).intValue()) {
                        listView.setItemChecked(students.indexOf(entity) + headerCount, true);
                    }
                }
            }
        }
    }

    private void checkAllItems() {
        for (int position = this.headerCount; position < adapter.getCount(); position++) {
            listView.setItemChecked(position, true);
        }
    }

    private void loadStudents() {
        students = AppSession.getInstance().getStudents();
        // With no students the list stays empty and initCheckedItems skips the preset ids.
        if (students != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_confirm) {
            Intent intent = new Intent();
            // With headerCount 0 the checked list position is used directly as the index into
            // students.
            int checkedItemPosition = listView.getCheckedItemPosition();
            intent.putExtra("result", adapter.getStudent(checkedItemPosition).getId());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_students);
        // Set to zero, so list positions equal indexes in students. checkAllItems and the
        // preselect step both add this offset.
        headerCount = 0;
        listView = (ListView) findViewById(android.R.id.list);
        adapter = new StudentAdapter(this);
        listView.setAdapter(adapter);
        setTitle("发送给");
        loadStudents();
        // The choice mode is single before the checks are set, so the preselected child shows.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        initCheckedItems();
        // Confirm stays hidden, so a row tap is what returns the choice.
        findViewById(R.id.btn_confirm).setVisibility(View.GONE);
        listView.setOnItemClickListener(new StudentItemClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

}
