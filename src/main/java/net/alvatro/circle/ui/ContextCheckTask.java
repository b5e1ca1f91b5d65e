package net.alvatro.circle.ui;

import net.alvatro.circle.model.GalleryLoader;

/**
 * Checks the gallery for new photos using the application context.
 */
class ContextCheckTask implements Runnable {
    final FamilyTimelineFragment fragment;

    ContextCheckTask(FamilyTimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GalleryLoader loader = GalleryLoader.getInstance(fragment.getActivity().getApplicationContext());
        // New photos in the gallery open the photo box, after the guide has been shown.
        if (loader.hasNewPhotos() && !fragment.boxExpanded) {
            fragment.showPhotoGuide();
        }
    }
}
