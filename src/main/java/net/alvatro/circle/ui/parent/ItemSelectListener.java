package net.alvatro.circle.ui.parent;

import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.StudentAchievementRepository;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;

/**
 * Picks the user stored in the clicked view's tag, updates the student selection, sets the title
 * and collapses the panel.
 */
class ItemSelectListener implements AdapterView.OnItemClickListener {
    final NewAchievementActivity activity;

    ItemSelectListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must hold a User; the position and id arguments go unused.
        this.activity.selectedItem = (User) view.getTag();
        if (this.activity.selectedItem instanceof Student) {
            // Only students select by ID; any other user clears the selection.
            StudentAchievementRepository.getInstance().selectStudent(this.activity.selectedItem.getId(), null);
        } else {
            StudentAchievementRepository.getInstance().selectStudent(null);
        }

        this.activity.titleView.setText(this.activity.selectedItem.getName());
        this.activity.collapsePanel();
    }
}
