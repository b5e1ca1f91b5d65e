/*
 * Handles recorder status for a MediaDetailView: status 3 starts conversion of the recorded file,
 * status 0 just closes the dialog, and other statuses do nothing.
 */
package net.alvatro.circle.widget;

import android.view.View;

import java.io.File;

import net.alvatro.circle.model.AudioAttachment;

class RecordFinishCallback implements RecordStatusListener {

    final MediaDetailView detailView;

    RecordFinishCallback(MediaDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public void onStatusChanged(int status, String path, int duration) {
        if(status == 3) {
            detailView.mediaItem.setAudioProcessing(true);
            if(detailView.footerView != null) {
                detailView.footerView.setVisibility(View.GONE);
            }
            // A provisional attachment, built from the raw path and the reported duration, is
            // bound at once so that the item shows audio before AudioLoadTask replaces it with the
            // converted file.
            detailView.mediaItem.setAudio(new AudioAttachment(new File(path), duration, "audio/x-aac"));
            detailView.audioBinder.bind(detailView.mediaItem);
            new AudioLoadTask(this, path).execute();
            detailView.recordDialog.dismiss();
        } else if(status == 0) {
            detailView.recordDialog.dismiss();
        }
    }
}
