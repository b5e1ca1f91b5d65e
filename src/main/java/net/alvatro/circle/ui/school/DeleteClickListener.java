/*
 * Handles a tap on a template's delete button in the edit grid: it shows loading, reads the
 * template that TemplateGridAdapter set as the button's tag, and asks the repository to delete it
 * for the screen's student.
 */
package net.alvatro.circle.ui.school;

import android.view.View;

import net.alvatro.circle.model.AchievementTemplate;

class DeleteClickListener implements View.OnClickListener {
    final TemplateGridAdapter adapter;

    @Override
    public void onClick(View view) {
        adapter.activity.showLoading();
        AchievementTemplate tag = (AchievementTemplate) view.getTag();
        adapter.activity.templateService.deleteTemplate(adapter.activity.studentId,
                tag.getId(), new DeleteTemplateCallback(this));
    }

    DeleteClickListener(TemplateGridAdapter adapter) { this.adapter = adapter; }
}
