/*
 * Handles a tap in a record view's popup list by closing the popup and passing the tapped student
 * to the owner's button listener.
 */
package net.alvatro.circle.ui.achievement;

import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.User;

class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final RecordItemView owner;

    PopupItemClickListener(RecordItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.actionHandler.getState().dismiss();
        // Each popup row view must carry its User as the tag.
        User studentToOwn = (User) view.getTag();
        if (owner.buttonListener != null) {
            owner.buttonListener.onButtonClick(owner.record, studentToOwn, owner.selectedRole);
        }
    }
}
