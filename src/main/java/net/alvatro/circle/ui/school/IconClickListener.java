/*
 * Makes the tapped icon the selected one on the add-template screen. The cell's tag, an icon URL
 * set by TemplateIconAdapter, becomes iconUrl and is shown in the preview image.
 */
package net.alvatro.circle.ui.school;

import android.view.View;

import net.alvatro.circle.util.MediaUtils;

class IconClickListener implements View.OnClickListener {
    final TemplateIconAdapter adapter;

    @Override
    public void onClick(View v) {
        final String icon = (String) v.getTag();
        adapter.activity.iconUrl = icon;

        MediaUtils.loadImage(adapter.activity.iconView, adapter.activity.iconUrl);
    }

    IconClickListener(TemplateIconAdapter adapter) { this.adapter = adapter; }
}
