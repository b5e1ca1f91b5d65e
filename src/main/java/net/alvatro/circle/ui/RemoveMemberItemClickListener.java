/*
 * Asks for the options menu to be rebuilt on every tap in the member list; the tapped position and
 * id are not used.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.AdapterView;

class RemoveMemberItemClickListener implements AdapterView.OnItemClickListener {
    final RemoveClassMemberActivity activity;

    RemoveMemberItemClickListener(RemoveClassMemberActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.invalidateOptionsMenu();
    }
}
