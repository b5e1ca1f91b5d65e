/*
 * Opens the app's gallery picker for an avatar; the picked image comes back to the activity's
 * onActivityResult with request code 200.
 */
package net.alvatro.circle.ui;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.pick.CustomGalleryActivity;

class PickAvatarClickListener implements View.OnClickListener {

    final StudentProfileActivity activity;

    PickAvatarClickListener(StudentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("luminous.ACTION_PICK");
        // setClass makes the intent explicit, so the action string alone does not choose the
        // screen that opens.
        intent.setClass(activity, CustomGalleryActivity.class);
        activity.startActivityForResult(intent, 200);
    }
}
