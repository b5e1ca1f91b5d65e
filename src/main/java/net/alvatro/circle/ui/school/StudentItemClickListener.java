/*
 * Returns the tapped student's id as the "result" extra and closes the picker. It reads the list's
 * checked position instead of i; in single choice mode the tap has already checked that row, so
 * the two match.
 */
package net.alvatro.circle.ui.school;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StudentItemClickListener implements AdapterView.OnItemClickListener {
    final SelectStudentsActivity activity;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent();
        int pos = activity.listView.getCheckedItemPosition();
        intent.putExtra("result", activity.adapter.getStudent(pos).getId());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    StudentItemClickListener(SelectStudentsActivity activity) { this.activity = activity; }
}
