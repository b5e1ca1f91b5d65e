package net.alvatro.circle.pick;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

import net.alvatro.circle.model.Prefs;

/**
 * Handles the done button by collecting the checked photos from the grid, returning their URIs and
 * timestamps to the caller as parallel arrays, and closing the picker.
 */
class ConfirmSelectionListener implements View.OnClickListener {

    final PagePresenter fragment;

    ConfirmSelectionListener(PagePresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        SparseBooleanArray arr = fragment.gridView.getCheckedItemPositions();
        ArrayList<ImageItem> selected = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getCount(); i++)
            // the camera entry is checkable too but holds no photo
            if (arr.get(i) && fragment.adapter.getPhoto(i) != null)
                selected.add(fragment.adapter.getPhoto(i));
        // The grid lists photos by descending image id, so reversing gives ascending id order;
        // checked positions 1 and 3 give [p3, p1].
        Collections.reverse(selected);

        String[] allPath = new String[selected.size()];
        long[] allTimestamp = new long[selected.size()];
        // Index i in all_path and all_timestamp describes the same photo; timestamps are in
        // milliseconds.
        for (int i = 0; i < allPath.length; i++) {
            allPath[i] = selected.get(i).uri;
            allTimestamp[i] = selected.get(i).dateAdded.getTime();
        }

        Intent data = new Intent().putExtra("all_path", allPath);
        data.putExtra("all_timestamp", allTimestamp);
        fragment.getActivity().setResult(Activity.RESULT_OK, data);
        ((MediaPickActivity) fragment.getActivity()).finishWithAnimation(true);
        Prefs.putInt("media_pick_type", 0);
    }
}
