/*
 * Starts recording on click only while the MediaView has no promotion, so an existing attachment
 * blocks a second recording.
 */
package net.alvatro.circle.widget;

import android.view.View;

class MediaRecordClickListener implements View.OnClickListener {

    final MediaView mediaView;

    MediaRecordClickListener(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public void onClick(View v) {
        if(mediaView.promotion == null) {
            mediaView.onRecord();
        }
    }
}
