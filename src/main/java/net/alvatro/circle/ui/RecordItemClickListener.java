/*
 * Opens the detail screen for a tapped record. The record at the clicked position comes from the
 * activity's adapter and goes as JSON in the "achievement" extra to RecordDetailActivity. The open
 * is logged as an analytics event after the start request.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.util.AnalyticsUtils;

class RecordItemClickListener implements AdapterView.OnItemClickListener {

    final UserRecordsActivity activity;

    RecordItemClickListener(UserRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Activity2 activity2 = activity.adapter.getActivityAt(position);
        Intent intent = new Intent(activity, RecordDetailActivity.class);
        intent.putExtra("achievement", activity2.toJSONString());
        activity.startActivity(intent);

        AnalyticsUtils.logEvent(activity, "open_record_from_profile");
    }
}
