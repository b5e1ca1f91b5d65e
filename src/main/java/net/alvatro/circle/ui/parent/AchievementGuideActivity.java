/*
 * Quick-start praise screen built on QuickStarActivity's layout. It shows a line naming the
 * current student and reveals the switch-student control. That control opens
 * SelectStudentsActivity with request code 302. The id sent back replaces the student, and the
 * line is refreshed.
 */
package net.alvatro.circle.ui.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.ui.school.QuickStarActivity;
import net.alvatro.circle.ui.school.SelectStudentsActivity;

public class AchievementGuideActivity extends QuickStarActivity implements View.OnClickListener {
    private TextView likeText;

    /**
     * Runs from onCreate only after super.onCreate, since it needs the inherited views and student
     * already set.
     */
    private void loadTemplates() {
        likeText = ((TextView) findViewById(R.id.like_text));
        View changeStudents = findViewById(R.id.change_students);
        // The switch-student control is hidden in the base layout.
        changeStudents.setVisibility(View.VISIBLE);
        changeStudents.setOnClickListener(this);
        loadStudent();
    }

    private void loadStudent() {
        // Builds "give <name> a like". It reads student without a null check, so a student must be
        // set before every call.
        likeText.setText("给" + this.student.getName() + "一个赞");
    }

    public void onCreateEmptyNew(View view) {
    }

    public void onPickFromCamera(View view) {
    }

    @Override
    protected void onTemplateClick(View view) {
        super.onTemplateClick(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moments_item_guide_quickstart;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 302 is the request code used in onClick; anything else goes to the parent.
        if ((resultCode == RESULT_OK) && (requestCode == 302)) {
            this.student = null;
            // A missing "result" extra gives 0, which leaves student null; any other id is looked
            // up in the session.
            int i =  data.getIntExtra("result", 0);
            if (i != 0) {
                this.student = AppSession.getInstance().getStudent(i);
            }
            loadStudent();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.change_students:
                Intent intent = new Intent(this, SelectStudentsActivity.class);
                // The id is sent as a String extra, so the picker must read "studentId" with
                // getStringExtra.
                intent.putExtra("studentId", String.valueOf(this.student.getId()));
                startActivityForResult(intent, 302);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTemplates();
        setTitle("");
    }
}
