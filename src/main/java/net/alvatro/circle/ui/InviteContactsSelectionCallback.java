/*
 * When a text is picked from the option popup, sends an invite with the constant 5 and that text,
 * then closes the popup.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.widget.OptionPopup;
import net.alvatro.circle.widget.TextSelectListener;

class InviteContactsSelectionCallback implements TextSelectListener {
    final InviteContactsActivity activity;
    final OptionPopup dialog;

    InviteContactsSelectionCallback(InviteContactsActivity activity, OptionPopup dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onTextChosen(String text) {
        activity.sendInvite(5, text);
        dialog.dismiss();
    }
}
