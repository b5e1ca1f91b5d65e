/*
 * Checks the add-template form and sends it. An icon must be chosen and the description must not
 * be empty; otherwise a toast is shown and nothing is sent. A zero templateId adds a new template
 * and any other id updates that one. Both paths report to the activity's saveCallback.
 */
package net.alvatro.circle.ui.school;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final AddTemplateActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.iconUrl == null) {
            activity.showToast("请选择成就图标");
            return;
        }

        if (activity.descriptionInput.length() == 0) {
            activity.showToast("请输入成就描述");
            return;
        }

        // Loading is shown here and dismissed by SaveResultCallback when the repository answers.
        activity.showLoading();
        if (activity.templateId == 0) {
            activity.templateService.addTemplate(activity.studentId,
                    activity.descriptionInput.getText().toString(), activity.iconUrl, activity.saveCallback);
        } else {
            activity.templateService.updateTemplate(activity.studentId, activity.templateId,
                    activity.descriptionInput.getText().toString(), activity.iconUrl, activity.saveCallback);
        }
    }

    SaveClickListener(AddTemplateActivity activity) { this.activity = activity; }
}
