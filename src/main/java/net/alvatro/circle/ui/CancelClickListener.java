/*
 * Click handler that discards the record being built in a QuickCreateRecordView, then closes that
 * view's delete-confirmation dialog.
 */
package net.alvatro.circle.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final QuickCreateRecordView recordView;

    CancelClickListener(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onClick(View v) {
        recordView.discardRecord();
        recordView.deleteDialog.dismiss();
    }
}
