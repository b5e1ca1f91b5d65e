/*
 * Forwards a tap on any non-blank quick-star cell, template or add button, to
 * QuickStarActivity.onTemplateClick.
 */
package net.alvatro.circle.ui.school;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final QuickStarAdapter adapter;

    @Override
    public void onClick(View v) {
        adapter.activity.onTemplateClick(v);
    }

    ItemClickListener(QuickStarAdapter adapter) { this.adapter = adapter; }
}
