/*
 * Reacts to recorder status changes for a MediaView. Status 3 marks the item as processing, hides
 * the footer, starts MediaAudioLoadTask and closes the dialog. Status 0 only closes the dialog,
 * and other statuses are ignored.
 */
package net.alvatro.circle.widget;

import android.view.View;

class MediaRecordCallback implements RecordStatusListener {

    final MediaView mediaView;

    MediaRecordCallback(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onStatusChanged(int status, String path, int duration) {
        if(status == 3) {
            mediaView.mediaItem.setAudioProcessing(true);
            if(mediaView.footerView != null) {
                mediaView.footerView.setVisibility(View.GONE);
            }
            new MediaAudioLoadTask(this, path).execute();
            mediaView.recordDialog.dismiss();
        } else if(status == 0) {
            mediaView.recordDialog.dismiss();
        }
    }
}
