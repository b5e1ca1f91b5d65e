/*
 * Forwards a row click to the dialog's current listener when one is set. The listener runs before
 * dismiss(), and the dialog closes after every selection.
 */
package net.alvatro.circle.ui;

import android.view.View;
import android.widget.AdapterView;

class ListDialogItemClickListener implements AdapterView.OnItemClickListener {

    final ListDialog dialog;

    ListDialogItemClickListener(ListDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(dialog.itemClickListener != null) {
            dialog.itemClickListener.onItemClick(parent, view, position, id);
        }

        dialog.dismiss();
    }
}
