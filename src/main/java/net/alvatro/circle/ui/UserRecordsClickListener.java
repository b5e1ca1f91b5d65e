/*
 * Opens a student's record list when tapped. It passes the student as a JSON string under the user
 * extra and waits for a result with request code 2.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.model.Student;

class UserRecordsClickListener implements View.OnClickListener {
    final FamilyTimelineFragment fragment;
    final Student user;

    UserRecordsClickListener(FamilyTimelineFragment fragment, Student user) {
        this.fragment = fragment;
        this.user = user;
    }

    public void onClick(View v) {
        Intent intent =
                new Intent(fragment.getActivity(), UserRecordsActivity.class);
        intent.putExtra("user", user.toJSONString());
        fragment.startActivityForResult(intent, 2);
    }
}
