/*
 * Contract for a view that displays a record. Callers bind a record together with its user, state
 * JSON and an editable flag, can switch editability later, and call refresh to redraw.
 */
package net.alvatro.circle.ui;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;

public interface RecordPanel {
    ClassPickerPopup getState();

    void setRecord(Activity2 record);

    void bindRecord(Activity2 record, User user, JsonEntity state, boolean editable);

    void setEditable(boolean editable);

    void refresh();
}
