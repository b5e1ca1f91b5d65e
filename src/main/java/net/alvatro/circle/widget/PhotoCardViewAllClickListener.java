/*
 * Handles the view-all action: it logs a guide_view_all analytics event, plays the next grid
 * sound, then opens MemoryPhotoPickActivity from the card view's context.
 */
package net.alvatro.circle.widget;

import android.content.Intent;
import android.view.View;

import net.alvatro.circle.pick.MemoryPhotoPickActivity;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.GridSounds;

class PhotoCardViewAllClickListener implements View.OnClickListener {

    final PhotoCardView cardView;

    PhotoCardViewAllClickListener(PhotoCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before the activity starts, so it is recorded even if the launch
        // throws.
        AnalyticsUtils.logAction("guide_view_all");
        GridSounds.playNextGridSound();
        cardView.getContext().startActivity(new Intent(cardView.getContext(),
                MemoryPhotoPickActivity.class));
    }
}
