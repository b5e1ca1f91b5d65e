/*
 * Handles a tap on a photo cell. It plays a grid sound, expands a collapsed group while logging
 * that once, and toggles selection at the tapped position. It then refreshes the card's confirm
 * button and the grid.
 */
package net.alvatro.circle.widget;

import android.view.View;
import android.widget.AdapterView;

import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.GridSounds;

class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    final DatePhotoCard card;
    final PhotoGroup photoGroup;
    final PhotoGridAdapter adapter;

    PhotoItemClickListener(DatePhotoCard card, PhotoGroup photoGroup, PhotoGridAdapter adapter) {
        this.card = card;
        this.photoGroup = photoGroup;
        this.adapter = adapter;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GridSounds.playNextGridSound();
        if (!photoGroup.expanded) {
            photoGroup.expanded = true;
            AnalyticsUtils.logAction("guide_expend_photos");
        }
        // Selection uses the group stored as the grid's tag, while expansion and the confirm
        // button use this listener's own group.
        card.toggleSelection((PhotoGroup) parent.getTag(), position);
        card.updateConfirmButton(photoGroup);
        adapter.notifyDataSetChanged();
    }
}
