/*
 * Opens the overflow menu for one record, anchored on the tapped button. Before showing it, it
 * titles the visibility item from the record's isPublic. That item appears only if the fragment's
 * canShowMenu allows it, and delete appears only for records issued by the current user. Item
 * clicks go to a MoreMenuItemListener, which reads this listener's fragment, record and student.
 */
package net.alvatro.circle.ui.parent;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.Student;

class MoreMenuClickListener implements View.OnClickListener
{
  final ParentAchievementListFragment fragment;
  final Activity2 achievement;
  final Student student;

  MoreMenuClickListener(final ParentAchievementListFragment fragment, final Activity2 achievement, final Student student)
  {
    this.fragment = fragment;
    this.achievement = achievement;
    this.student = student;
  }

  public void onClick(View view)
  {
    final PopupMenu popupMenu = new PopupMenu(this.fragment.getActivity(), view);
    popupMenu.getMenuInflater().inflate(R.menu.record_more, popupMenu.getMenu());
    final Menu menu = popupMenu.getMenu();
    if (this.achievement.isPublic())
      menu.findItem(R.id.change_visibility).setTitle(R.string.visibility_all_friends);
    else
      menu.findItem(R.id.change_visibility).setTitle(R.string.visibility_family_only);
    // canShowMenu is protected and overridable; it returns true in the base fragment.
    menu.findItem(R.id.change_visibility).setVisible(this.fragment.canShowMenu());
    menu.findItem(R.id.delete).setVisible(this.achievement.isIssuedByMe());
    popupMenu.setOnMenuItemClickListener(new MoreMenuItemListener(this));
    popupMenu.show();
  }
}
