/*
 * Applies a clicked item as the MySpinner selection first, then forwards the same click to the
 * spinner's itemClickListener when one is set.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    final MySpinner spinner;

    SpinnerItemClickListener(MySpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        spinner.setSelection(position);
        if(spinner.itemClickListener != null) {
            spinner.itemClickListener.onItemClick(parent, view, position, id);
        }
    }
}
