/*
 * Acts as the positive button of the delete confirmation. It asks the fragment to delete the
 * captured record for the captured student, then closes the dialog that owns this button.
 */
package net.alvatro.circle.ui.parent;

import android.view.View;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.widget.ConfirmDialog;

class DeleteClickListener implements View.OnClickListener
{
  final ParentAchievementListFragment fragment;
  final Activity2 achievement;
  final Student student;
	final ConfirmDialog dialog;

  DeleteClickListener(ParentAchievementListFragment fragment, Activity2 achievement, Student student, ConfirmDialog dialog)
  {
    this.fragment = fragment;
    this.achievement = achievement;
    this.student = student;
	this.dialog = dialog;
  }

  public void onClick(View view)
  {
	this.fragment.deleteAchievement(this.achievement, this.student);
	// The dialog closes as soon as the request is sent; the outcome arrives later through
	// DeleteCallback.
	this.dialog.dismiss();
  }
}
