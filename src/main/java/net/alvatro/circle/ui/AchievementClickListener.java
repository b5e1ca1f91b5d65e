/*
 * Opens the detail screen for one photo record when its slideshow page is tapped, reaching the
 * fragment through the pager adapter that built the page.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.model.Activity2;

class AchievementClickListener implements View.OnClickListener {
    final PhotoPagerAdapter adapter;
    final Activity2 achievement;

    AchievementClickListener(PhotoPagerAdapter photoPagerAdapter, Activity2 achievement) {
        this.adapter = photoPagerAdapter;
        this.achievement = achievement;
    }

    public void onClick(View v) {
        adapter.fragment.openRecordDetail(achievement);
    }
}
