package net.alvatro.circle.ui.parent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.ui.school.QuickStarActivity;
import net.alvatro.circle.ui.school.SelectStudentsActivity;

/**
 * Quick-star screen that praises one student and lets the user switch which student.
 */
public class AchievementGuideActivity extends QuickStarActivity implements View.OnClickListener {
    private TextView likeText;

    private void loadTemplates() {
        likeText = ((TextView) findViewById(R.id.like_text));
        View localView = findViewById(R.id.change_students);
        // 0 is View.VISIBLE; the switch-student control is hidden in the base layout.
        localView.setVisibility(0);
        localView.setOnClickListener(this);
        loadStudent();
    }

    /**
     * Assumes student is set; a null student throws here.
     */
    private void loadStudent() {
        likeText.setText("给" + this.student.getName() + "一个赞");
    }

    public void onCreateEmptyNew(View paramView) {
    }

    public void onPickFromCamera(View paramView) {
    }

    @Override
    protected void onTemplateClick(View paramView) {
        super.onTemplateClick(paramView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moments_item_guide_quickstart;
    }

    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        // -1 is RESULT_OK and 302 the request code used in onClick; anything else goes to the
        // parent.
        if ((paramInt2 == -1) && (paramInt1 == 302)) {
            this.student = null;
            // 0 means no student was picked, leaving student null before loadStudent runs.
            int i =  paramIntent.getIntExtra("result", 0);
            if (i != 0) {
                this.student = AppSession.getInstance().getStudent(i);
            }
            loadStudent();
        } else {
            super.onActivityResult(paramInt1, paramInt2, paramIntent);
        }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            default:
                break;
            case R.id.change_students:
                Intent localIntent = new Intent(this, SelectStudentsActivity.class);
                // Student id is passed as a String extra, not an int.
                localIntent.putExtra("studentId", String.valueOf(this.student.getId()));
                startActivityForResult(localIntent, 302);
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Runs after super.onCreate, which must have set the layout and student.
        loadTemplates();
        setTitle("");
    }
}
