/*
 * Posts the resources checked in the activity's resource list to the class's resources endpoint,
 * and SelectResourceCallback handles the reply. With nothing checked the click does nothing.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

class AddResourcesClickListener implements View.OnClickListener {
    final SelectResourceActivity activity;

    AddResourcesClickListener(SelectResourceActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        long[] selected = activity.resourceList.getCheckedItemIds();
        if (selected.length > 0) {
            List ids = new ArrayList();
            StringBuilder idStr = new StringBuilder();
            // Ids are joined with a trailing comma, so checked ids 4 and 9 are sent as "4,9,".
            for (int i = 0; i < selected.length; i++) {
                idStr.append(selected[i] + ",");
                ids.add((int) selected[i]);
            }
            new ApiRequest(String.format("classes/%d/resources", activity.classId))
                    .addParam("resourceIds", idStr)
                    .post(new SelectResourceCallback(this));
        }
    }
}
