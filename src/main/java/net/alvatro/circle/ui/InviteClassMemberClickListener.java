package net.alvatro.circle.ui;

import android.view.View;

class InviteClassMemberClickListener implements View.OnClickListener {
    final InviteClassMemberActivity activity;

    InviteClassMemberClickListener(InviteClassMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The invitation request is sent; the activity finishes once the result is in.
        activity.requestInvitation(activity.classInfo.getId());
    }
}
