/*
 * Callback that a record item view fires with its record, the student picked in its popup and the
 * selected role.
 */
package net.alvatro.circle.ui.achievement;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;

public interface OnRecordButtonClickListener {
    public void onButtonClick(Activity2 record, User student, JsonEntity role);
}
