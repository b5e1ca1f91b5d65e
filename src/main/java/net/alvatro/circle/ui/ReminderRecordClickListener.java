/*
 * Opens the tapped reminder's record in ParentMainActivity by passing its id with the
 * action_view_record action. It then closes the reminder popup with a fade-in animation and logs
 * launch_from_reminder through both analytics calls.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.ui.parent.ParentMainActivity;
import net.alvatro.circle.util.AnalyticsUtils;

class ReminderRecordClickListener implements View.OnClickListener {
    final ReminderPagerAdapter pager;
    final Activity2 reminder;

    ReminderRecordClickListener(ReminderPagerAdapter pager, Activity2 reminder) {
        this.pager = pager;
        this.reminder = reminder;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pager.activity, ParentMainActivity.class);
        intent.setAction("action_view_record");
        intent.putExtra("activityId", reminder.getId());
        pager.activity.startActivity(intent);
        pager.activity.finish();
        // overridePendingTransition has to follow startActivity and finish to affect this
        // transition.
        pager.activity.overridePendingTransition(R.anim.fade_in, 0);
        AnalyticsUtils.logEvent(pager.activity, "launch_from_reminder");
        AnalyticsUtils.logAction("launch_from_reminder");
    }
}
