/*
 * Opens AddTemplateActivity from a tapped cell in the edit grid. It passes the student id and,
 * when the cell carries a template tag, that template's id, text and icon, so the form opens
 * filled in for editing.
 */
package net.alvatro.circle.ui.school;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.AchievementTemplate;

class EditClickListener implements View.OnClickListener {
    final TemplateGridAdapter adapter;

    @Override
    public void onClick(View v) {
        AchievementTemplate template;

        template = (AchievementTemplate) v.getTag();
        Intent intent = new Intent(adapter.activity, AddTemplateActivity.class);
        intent.putExtra("studentId", adapter.activity.intentStudentId);
        if (template != null) {
            intent.putExtra("id", template.getId());
            intent.putExtra("content", template.getContent());
            intent.putExtra("icon", template.getIcon());
        }
        // EditTemplateActivity reloads its list from the cache on any returned result, so the
        // request code value is not checked there.
        adapter.activity.startActivityForResult(intent, 201);
    }

    EditClickListener(TemplateGridAdapter adapter) { this.adapter = adapter; }
}
