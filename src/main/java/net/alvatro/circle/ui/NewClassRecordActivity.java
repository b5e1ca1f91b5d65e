/*
 * Variant of NewAchievementActivity that hides the share section, changes the title text and
 * limits the target to one user. That target is the "student" object in classInfo, or the
 * session's own user when that object is absent.
 */
package net.alvatro.circle.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.parent.NewAchievementActivity;

public class NewClassRecordActivity extends NewAchievementActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    findViewById(R.id.layout_share).setVisibility(View.GONE);
    ((TextView) findViewById(R.id.title)).setText("开始录音");
  }

  @Override
  protected List<User> loadClassList() {
    List<User> results = new ArrayList<>();
    Student student = classInfo.getObject(Student.class, "student");
    if (student == null) {
      results.add(AppSession.getInstance().getUserStore());
    } else {
      results.add(student);
    }
    return results;
  }

  /**
   * Always returns true after setting selectedItem to the same single target that loadClassList
   * offers.
   */
  @Override
  protected boolean loadCurrentStudent() {
    Student student = classInfo.getObject(Student.class, "student");
    if (student == null) {
      selectedItem = AppSession.getInstance().getUserStore();
    } else {
      selectedItem = student;
    }
    return true;
  }
}
