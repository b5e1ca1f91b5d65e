/*
 * Sends an invite by sharing a web page, then records the chosen role at the front of a
 * comma-separated list in preferences. The activity's remainingRoles and adapter are refreshed
 * from that list so the most recent role comes first.
 */
package net.alvatro.circle.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.share.ShareHelper;

class InviteSendClickListener implements View.OnClickListener {
    final String inviteeName;
    final InviteContactsActivity activity;
    final Dialog dialog;
    final String role;
    final String classId;

    InviteSendClickListener(InviteContactsActivity activity, String classInfo,
                            String inviteeName, Dialog dialog, String role) {
        this.activity = activity;
        this.classId = classInfo;
        this.inviteeName = inviteeName;
        this.dialog = dialog;
        this.role = role;
    }

    @Override
    public void onClick(View v) {
        InviteContactsActivity actv = activity;
        final List<Student> kids = AppSession.getInstance().getUserStore().getChildren();
        // The share uses the first child's avatar, so the session's child list must not be empty
        // or get(0) throws.
        ShareHelper.getInstance(activity).shareWebpageByUrl(actv, classId,
            kids.get(0).getAvatarUrl(), inviteeName, false);
        activity.pendingResume = true;
        dialog.dismiss();

        // The role "小伙伴" is still shared but is never stored in the role list.
        if ("小伙伴".equals(role)) return;
        // the chosen role moves to the front of the stored role list
        final String currentStr = Prefs.getStringOr("invited_role", "");
        String resultStr = role;
        if (!TextUtils.isEmpty(currentStr)) {
            StringBuilder sb = new StringBuilder();
            sb.append(role);
            String[] tmp = currentStr.split(",");
            for (int i = 0; i < tmp.length; i++) {
                if (!role.equals(tmp[i])) sb.append("," + tmp[i]);
            }
            resultStr = sb.toString();
        }
        // The joined string replaces remainingRoles with a new mutable list before the adapter is
        // notified and the string is saved.
        activity.remainingRoles = new ArrayList<>(Arrays.asList(resultStr.split(",")));
        activity.adapter.notifyDataSetChanged();
        Prefs.putString("invited_role", resultStr);
    }
}
