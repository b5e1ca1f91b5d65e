/*
 * Click handler for a row's failed-delete button. It asks the fragment to show the delete
 * confirmation for the captured record and student, so nothing is deleted until the user confirms.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.Student;

class ItemClickListener implements View.OnClickListener
{
  final ParentAchievementListFragment fragment;
  final Activity2 achievement;
  final Student student;

  ItemClickListener(ParentAchievementListFragment fragment, Activity2 achievement, Student student)
  {
    this.fragment = fragment;
    this.achievement = achievement;
    this.student = student;
  }

  public void onClick(View view)
  {
    this.fragment.confirmDelete(this.achievement, this.student);
  }
}
