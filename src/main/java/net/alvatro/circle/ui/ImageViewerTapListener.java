/*
 * Closes the image viewer on any tap, whatever view or page position is reported.
 */
package net.alvatro.circle.ui;

import android.view.View;

import net.alvatro.circle.touchgallery.TapListener;

class ImageViewerTapListener implements TapListener {
    final ImageViewerActivity activity;

    ImageViewerTapListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTap(View view, int pos) {
        activity.finish();
    }
}
