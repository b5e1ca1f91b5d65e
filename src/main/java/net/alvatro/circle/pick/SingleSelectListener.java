/*
 * Click handler for single-choice picking: position 0 opens the camera, and any other cell returns
 * that photo's content URI under single_path and closes the activity.
 */
package net.alvatro.circle.pick;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SingleSelectListener implements AdapterView.OnItemClickListener {

    final PagePresenter fragment;

    SingleSelectListener(PagePresenter fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0)
            fragment.launchCamera();
        else {
            final ImageItem item = fragment.adapter.getPhoto(position);
            Intent data = new Intent().putExtra("single_path", item.uri);
            fragment.getActivity().setResult(Activity.RESULT_OK, data);
            // Plain finish, unlike the animated close used for multi-select and camera results.
            fragment.getActivity().finish();
        }
    }
}
