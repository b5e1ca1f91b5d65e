/*
 * Handles a pick in the role dialog: the last entry opens TextEditActivity for a custom role with
 * request code 1. Any other entry is written into the role field, and focus moves to the mobile
 * field.
 */
package net.alvatro.circle.ui.family;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.ui.edit.TextEditActivity;

class RoleItemClickListener implements AdapterView.OnItemClickListener {
    final InviteFamilyActivity activity;
    final String[] roleNames;

    RoleItemClickListener(InviteFamilyActivity activity, String[] roleNames) {
        this.activity = activity;
        this.roleNames = roleNames;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == roleNames.length - 1) {
            Intent data = new Intent(activity, TextEditActivity.class);
            data.putExtra("title", "添加家庭成员");
            data.putExtra("hint", "如：姑姑，舅舅等");
            // InviteFamilyActivity reads the returned "text" extra for this request code.
            activity.startActivityForResult(data, 1);
        } else {
            activity.roleInput.setText(roleNames[position]);
            activity.mobileInput.requestFocus();
        }
    }
}
