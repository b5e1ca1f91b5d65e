/*
 * Keeps the editor and its optional empty view mutually exclusive: after each full data change, an
 * empty imagePaths list shows the empty view and hides the grid, and a non-empty list does the
 * reverse.
 */
package net.alvatro.circle.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.alvatro.circle.util.MediaUtils;

class GridDataObserver extends RecyclerView.AdapterDataObserver {

    final GridImageEditor editor;

    GridDataObserver(GridImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onChanged() {
        // Without an empty view, the grid's visibility is left untouched.
        if(editor.emptyView == null) {
            return;
        }
        if(MediaUtils.isListEmpty(editor.imagePaths)) {
            editor.emptyView.setVisibility(View.VISIBLE);
            editor.setVisibility(View.GONE);
        } else {
            editor.emptyView.setVisibility(View.GONE);
            editor.setVisibility(View.VISIBLE);
        }
    }
}
