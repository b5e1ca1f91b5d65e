/*
 * Opens a profile screen chosen by activity.role. Roles 1 and 7 open StudentProfileActivity with
 * the user's id. Role 2 opens MyProfileActivity without expecting a result. Roles 3 to 6 pass the
 * user as JSON to ContactProfileActivity.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

class ProfileNavigationListener implements View.OnClickListener {

    final UserRecordsActivity activity;

    ProfileNavigationListener(UserRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any role other than 1 to 7 matches no case, so the click is ignored.
        switch (activity.role) {
            case 1:
            case 7: {
                Intent intent = new Intent(activity, StudentProfileActivity.class);
                intent.putExtra("studentId", activity.user.getId());
                // Request code 0 here and 1 below let the activity tell the two returning screens
                // apart.
                activity.startActivityForResult(intent, 0);
                break;
            }

            case 2: {
                Intent intent = new Intent(activity, MyProfileActivity.class);
                activity.startActivity(intent);
                break;
            }

            case 3:
            case 4:
            case 5:
            case 6: {
                Intent intent = new Intent(activity, ContactProfileActivity.class);
                intent.putExtra("contact", activity.user.toJSONString());
                activity.startActivityForResult(intent, 1);
                break;
            }
        }
    }
}
