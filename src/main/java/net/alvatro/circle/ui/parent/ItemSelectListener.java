package net.alvatro.circle.ui.parent;

import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.StudentAchievementRepository;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;

/**
 * Picks the user stored in the clicked view's tag, loads that user's topics, sets the title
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
            // A student's topics are loaded by its ID; any other user gets the user's own topics.
            StudentAchievementRepository.getInstance().loadStudentTags(this.activity.selectedItem.getId(), null);
        } else {
            StudentAchievementRepository.getInstance().loadMyTags(null);
        }

        this.activity.titleView.setText(this.activity.selectedItem.getName());
        this.activity.collapsePanel();
    }
}
