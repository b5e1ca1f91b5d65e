/*
 * Confirms removal of the checked members from a class. It closes the confirm dialog, shows
 * loading, and posts the checked ids to the class's removeTeachers or removeStudents endpoint
 * depending on removeType. The same ids go to RemoveMemberCallback as an Integer list so it can
 * drop those members locally.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.api.ApiRequest;

import java.util.ArrayList;
import java.util.List;

class RemoveMemberClickListener implements View.OnClickListener {
    final RemoveClassMemberActivity activity;

    RemoveMemberClickListener(RemoveClassMemberActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.confirmDialog.dismiss();
        // The loading dialog stays up until RemoveMemberCallback dismisses it.
        activity.showLoading();
        long[] selected = activity.memberList.getCheckedItemIds();
        ApiRequest request;
        List ids = new ArrayList();
        StringBuilder idStr = new StringBuilder();

        for (int i = 0; i < selected.length; i++) {
            // Ids are joined with a trailing comma, so ids 12 and 15 are sent as "12,15,".
            idStr.append(selected[i] + ",");
            ids.add((int) selected[i]);
        }

        // removeType 0 targets teachers; any other value targets students.
        if (activity.removeType == 0) {
            request = new ApiRequest(String.format("classes/%d/removeTeachers",
                    activity.classInfo.getId()));
            request.addParam("teacherIds", idStr);
        } else {
            request = new ApiRequest(String.format("classes/%d/removeStudents",
                    activity.classInfo.getId()));
            request.addParam("studentIds", idStr);
        }

        request.post(new RemoveMemberCallback(this, ids));
    }
}
