/*
 * Opens the view's select-user popup with commentItemClickListener as its item handler, placed 20
 * dp above the window y of selectedUsersView.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.view.View.OnClickListener;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.ClassPickerPopup;
import net.alvatro.circle.util.DimenUtils;

class SelectUserPopupClickListener implements OnClickListener {
    final RecordFeedbackDetailView view;

    SelectUserPopupClickListener(RecordFeedbackDetailView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        ClassPickerPopup prompt = this.view.getSelectUserPopup();
        prompt.setItemClickListener(this.view.commentItemClickListener);
        int[] loc = new int[2];
        this.view.selectedUsersView.getLocationInWindow(loc);
        // The dp offset is converted to pixels for the current screen before it is subtracted from
        // the y.
        prompt.showAt(loc[1] - DimenUtils.dpToPx(this.view.getContext(), 20), R.drawable.bg_select_user);
    }
}
