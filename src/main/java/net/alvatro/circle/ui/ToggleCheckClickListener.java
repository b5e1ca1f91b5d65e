/*
 * On click, flips the view's anonymous option and hides the item_toast view, which
 * SubmitClickListener also hides when publishing.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.R;

class ToggleCheckClickListener implements View.OnClickListener {
    final QuickCreateRecordView recordView;

    ToggleCheckClickListener(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        recordView.anonymousOption.toggle();
        recordView.findViewById(R.id.item_toast).setVisibility(View.GONE);
    }
}
