/*
 * Invites people for every child of the current user store, using the children's ids, the first
 * child's avatar as the image, and a welcome text built around the activity's studentNames. The
 * intent action action_invite_family selects sendInvitationWithDesc, and any other action uses
 * sendInvitation. With no children the click does nothing.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.util.MediaUtils;

import java.util.List;

class SendInviteClickListener implements View.OnClickListener {
    final SendInviteActivity activity;

    SendInviteClickListener(SendInviteActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        String action = activity.getIntent().getAction();
        List<Student> students = AppSession.getInstance().getUserStore()
                .getChildren();
        if (!MediaUtils.isListEmpty(students)) {
            StringBuilder studentIds = new StringBuilder();
            for (Student student : students) {
                // Ids are joined with a trailing comma, so children 3 and 8 give "3,8,".
                studentIds.append(student.getId() + ",");
            }
            String ids = studentIds.toString();
            Student firstStud = students.get(0);
            if ("action_invite_family".equals(action)) {
                activity.sendInvitationWithDesc(ids, firstStud.getAvatarUrl(),
                        "欢迎加入" + activity.studentNames + "的朋友圈");
            } else {
                activity.sendInvitation(ids, firstStud.getAvatarUrl(),
                        "欢迎加入" + activity.studentNames + "的朋友圈");
            }
        }
    }
}
