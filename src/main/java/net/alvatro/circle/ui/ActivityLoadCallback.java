/*
 * Handles the reply to the timeline header's activity request. On error the static cover image
 * stays visible. On success the activities go to the fragment, and a slideshow replaces the cover
 * when any photo records remain.
 */
package net.alvatro.circle.ui;

import android.view.View;

import java.util.List;

import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.MediaUtils;

class ActivityLoadCallback implements ApiCallback {
    final FamilyTimelineFragment fragment;

    ActivityLoadCallback(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    public void onComplete(final ApiRequest request, final ApiException e, final JsonEntity result) {
        if (e != null) {
            // A failed request leaves the cover showing and skips all slideshow setup.
            fragment.coverImage.setVisibility(View.VISIBLE);
            return;
        } else {
            final List<Activity2> activities = result.getList(Activity2.class, "activities");
            // Only records with photos make slides; without any, the cover stays.
            fragment.loadPhotos(activities);
            if (!MediaUtils.isListEmpty(fragment.photoActivities)) {
                fragment.coverImage.setVisibility(View.GONE);
                // Clearing the drawable drops the hidden cover's reference to its image.
                fragment.coverImage.setImageDrawable(null);
                fragment.setupSlideshow();
                // The slideshow always starts on the first photo record.
                fragment.kenBurnsView.setCurrentIndex(0);
            } else {
                fragment.coverImage.setVisibility(View.VISIBLE);
            }
        }
    }
}
