/*
 * Runs the MediaUtils conversion of a recorded path on an AsyncTask worker thread. Back on the
 * main thread, it builds the final AudioAttachment from the returned file and pushes it into the
 * detail view's media item, its audio binder and ActivityManager. It reads and writes fields of
 * the MediaDetailView reached through the RecordFinishCallback, so that view must still exist when
 * the task finishes.
 */
package net.alvatro.circle.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.util.MediaUtils;

class AudioLoadTask extends AsyncTask<Void, Void, String> {

    final RecordFinishCallback owner;
    final String path;

    AudioLoadTask(RecordFinishCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    protected String resolvePath(Void... params) {
        return MediaUtils.convertPcmToAac(path);
    }

    /**
     * The processing flag is cleared first so that it drops even when conversion returns null; a
     * null result leaves the provisional attachment set by RecordFinishCallback in place.
     */
    protected void onAudioReady(String aacPath) {
        owner.detailView.mediaItem.setAudioProcessing(false);
        if(aacPath != null) {
            File file = new File(aacPath);
            // A throwaway player is created only to read the duration in milliseconds; it is
            // released right after.
            MediaPlayer temp = MediaPlayer.create(owner.detailView.getContext(), Uri.fromFile(file));
            // Stays 0 when MediaPlayer.create returns null, so an unreadable file still yields an
            // attachment.
            int duration = 0;
            if(temp != null) {
                duration = temp.getDuration();
                temp.release();
            }
            owner.detailView.promotion = new AudioAttachment(file, duration, "audio/x-aac");
            owner.detailView.mediaItem.setAudio(owner.detailView.promotion);
            owner.detailView.audioBinder.bind(owner.detailView.mediaItem);
            ActivityManager.getInstance().updateAudio(owner.detailView.mediaItem, owner.detailView.promotion);
        }
    }

    @Override
    protected String doInBackground(Void[] parameters) {
        return resolvePath(parameters);
    }

    @Override
    protected void onPostExecute(String result) {
        onAudioReady(result);
    }
}
