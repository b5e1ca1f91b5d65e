/*
 * Puts loaded records on the activity's user and refreshes the list. If the adapter does not exist
 * yet, the records wait on the user; an adapter built afterwards from activity.user, as
 * UserRecordsAdapterSetter does, picks them up.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ListCallback;

import java.util.List;

class RecordsLoadCallback implements ListCallback<Activity2> {

    final UserRecordsActivity activity;

    RecordsLoadCallback(UserRecordsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResult(ApiException e, List<Activity2> activities) {
        // store the loaded records on the user
        activity.user.setActivities(activities);
        // The adapter may not be built yet, so the reload is skipped when it is null.
        if (activity.adapter != null) {
            activity.adapter.reloadActivities(activity.user);
        }
    }
}
