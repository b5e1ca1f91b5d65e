/*
 * Handles a tap on a date card's photo group, which has two outcomes. A collapsed group of more
 * than six photos expands in place, with a sound, an analytics event, a grid refresh and a
 * confirm-button update. Any other group is committed through the card, unless the session has no
 * students, in which case a prompt is shown instead.
 */
package net.alvatro.circle.widget;

import android.view.View;

import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.PhotoGroup;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.GridSounds;

class ExpandPhotosClickListener implements View.OnClickListener {
    final DatePhotoCard card;
    final PhotoGroup photoGroup;
    final PhotoGridAdapter adapter;

    ExpandPhotosClickListener(DatePhotoCard card, PhotoGroup photoGroup, PhotoGridAdapter adapter) {
        this.card = card;
        this.photoGroup = photoGroup;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // For example, seven photos while collapsed expands the group, while six photos, or a
        // group already expanded, goes to the commit path.
        if (photoGroup.photos.size() > 6 && !photoGroup.expanded) {
            GridSounds.playNextGridSound();
            photoGroup.expanded = true;
            AnalyticsUtils.logAction("guide_expend_photos");
            adapter.notifyDataSetChanged();
            card.updateConfirmButton(photoGroup);
        } else {
            if (!AppSession.getInstance().hasStudents()) {
                GridSounds.playNextGridSound();
                DimenUtils.showNoStudentPrompt(card.getContext());
            } else {
                card.commitSelection(photoGroup);
            }
        }
    }
}
