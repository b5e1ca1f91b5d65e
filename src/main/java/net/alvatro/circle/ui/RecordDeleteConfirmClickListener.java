/*
 * Click handler for a delete confirmation dialog. It deletes the record captured at construction
 * through the detail activity, then closes the dialog.
 */
package net.alvatro.circle.ui;

import android.view.View;

import com.rey.material.app.SimpleDialog;

import net.alvatro.circle.model.Activity2;

class RecordDeleteConfirmClickListener implements View.OnClickListener {
    final RecordDetailActivity activity;
    final Activity2 record;
    final SimpleDialog dialog;

    RecordDeleteConfirmClickListener(RecordDetailActivity activity, Activity2 record, SimpleDialog dialog) {
        this.activity = activity;
        this.record = record;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.deleteRecord(record);
        dialog.dismiss();
    }
}
