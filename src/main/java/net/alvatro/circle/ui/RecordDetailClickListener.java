/*
 * Click handler that asks its RecordDetailActivity to show the hint popup; the clicked view is
 * ignored.
 */
package net.alvatro.circle.ui;

import android.view.View;

class RecordDetailClickListener implements View.OnClickListener {
    final RecordDetailActivity activity;

    RecordDetailClickListener(RecordDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.showHintPopup();
    }
}
