package net.alvatro.circle.ui.parent;

import android.view.View;

/**
 * Removes the image on the current pager page from the draft and from the gallery.
 */
class SaveClickListener implements View.OnClickListener {
    final NewAchievementActivity activity;

    SaveClickListener(NewAchievementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.draft.removePhoto(this.activity.viewPager.getCurrentItem());
        this.activity.galleryEditor.removeCurrentItem();
    }
}
