/*
 * Builds the records adapter from activity.user, attaches it to recordGrid and makes the
 * luminous_empty view the grid's empty view. Once this has run, RecordsLoadCallback reloads this
 * adapter with newly loaded records, since it skips the reload only while the adapter is null.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.R;

class UserRecordsAdapterSetter implements Runnable {

    final UserRecordsActivity activity;

    UserRecordsAdapterSetter(UserRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter = new ActivityListAdapter(activity, activity.user, true);
        activity.recordGrid.setAdapter(activity.adapter);
        activity.recordGrid.setEmptyView(activity.findViewById(R.id.luminous_empty));
    }
}
