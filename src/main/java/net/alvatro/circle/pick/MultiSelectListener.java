/*
 * Click handler for the grid in multi-choice mode: position 0 opens the camera, and any other cell
 * updates the done button and the selected path list.
 */
package net.alvatro.circle.pick;

import android.view.View;
import android.widget.AdapterView;

class MultiSelectListener implements AdapterView.OnItemClickListener {

    final PagePresenter fragment;

    MultiSelectListener(PagePresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            fragment.launchCamera();
        } else {
            // The grid has already toggled this cell's check state, so the count includes this
            // click.
            fragment.confirmButton.setEnabled(fragment.gridView.getCheckedItemCount() > 0);
            fragment.updateSelection(position, fragment.gridView.isItemChecked(position));
        }
    }
}
