/*
 * On click, appends the tag text that TagListAdapter stored as the view's tag to the comment
 * input, and logs "guide_add_tag".
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.util.AnalyticsUtils;

class TagClickListener implements View.OnClickListener {
    final TagListAdapter adapter;

    TagClickListener(TagListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.recordView.commentInput.append((String) v.getTag());
        AnalyticsUtils.logAction("guide_add_tag");
    }
}
