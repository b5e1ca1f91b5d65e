/*
 * Keeps a GalleryImageEditor's visibility in step with its items whenever the observed data
 * changes. An empty list shows the empty view and hides the pager and editor. A non-empty list
 * does the reverse.
 */
package net.alvatro.circle.widget;

import android.database.DataSetObserver;
import android.view.View;

import net.alvatro.circle.util.MediaUtils;

class GalleryEditorObserver extends DataSetObserver {
    final GalleryImageEditor editor;

    GalleryEditorObserver(GalleryImageEditor editor) {
        this.editor = editor;
    }

    /**
     * Nothing here changes when emptyView is null, which also leaves the page indicator untouched.
     */
    @Override
    public void onChanged() {
        super.onChanged();
        if (editor.emptyView != null) {
            if (MediaUtils.isListEmpty(editor.items)) {
                editor.emptyView.setVisibility(View.VISIBLE);
                editor.viewPager.setVisibility(View.GONE);
                // INVISIBLE rather than GONE keeps the editor's layout space while it is empty.
                editor.setVisibility(View.INVISIBLE);
            }
            else {
                editor.emptyView.setVisibility(View.GONE);
                editor.viewPager.setVisibility(View.VISIBLE);
                editor.setVisibility(View.VISIBLE);
            }

            // The page indicator is shown only for two or more pages. For example, a single item
            // leaves it invisible.
            if (MediaUtils.listSize(editor.items) > 1) {
                editor.pageIndicator.setVisibility(View.VISIBLE);
            }
            else {
                editor.pageIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
