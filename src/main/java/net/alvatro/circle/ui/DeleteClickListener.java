/*
 * Runs when deletion is confirmed: it closes the confirm dialog, shows loading and sends a DELETE
 * request, and DeleteCallback later hides the loading view.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.api.ApiRequest;

class DeleteClickListener implements View.OnClickListener {

    final StudentProfileActivity activity;

    DeleteClickListener(StudentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteDialog.dismiss();
        activity.showLoading();
        // For a student id of 42 the path is "students/42".
        ApiRequest request = new ApiRequest(String.format("students/%d", activity.student.getId()));
        request.delete(new DeleteCallback(this));
    }
}
