/*
 * Ignores every item click: onItemClick has an empty body, so tapping a row triggers no action.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.AdapterView;

class EmptyItemClickListener implements AdapterView.OnItemClickListener {

    final CdActivity activity;

    EmptyItemClickListener(CdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
