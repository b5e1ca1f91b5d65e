/*
 * Handles recorder status for a MediaSlideView. Status 3 marks processing, hides the footer,
 * starts SlideAudioLoadTask and closes the dialog. Status 0 only closes the dialog, and other
 * statuses are ignored.
 */
package net.alvatro.circle.widget;

import android.view.View;

class SlideRecordCallback implements RecordStatusListener {

    final MediaSlideView slideView;

    SlideRecordCallback(MediaSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public void onStatusChanged(int status, String path, int duration) {
        if(status == 3) {
            slideView.mediaItem.setAudioProcessing(true);
            if(slideView.footerView != null) {
                slideView.footerView.setVisibility(View.GONE);
            }
            new SlideAudioLoadTask(this, path).execute();
            slideView.recordDialog.dismiss();
        } else if(status == 0) {
            slideView.recordDialog.dismiss();
        }
    }
}
