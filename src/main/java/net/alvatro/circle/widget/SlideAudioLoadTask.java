/*
 * Converts a recorded path through MediaUtils on an AsyncTask worker thread. On the main thread,
 * it then wraps the result in an AudioAttachment that becomes the MediaSlideView's promotion and
 * is reported to ActivityManager.
 */
package net.alvatro.circle.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.util.MediaUtils;

class SlideAudioLoadTask extends AsyncTask<Void, Void, String> {

    final SlideRecordCallback owner;
    final String path;

    SlideAudioLoadTask(SlideRecordCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    protected String resolvePath(Void... params) {
        return MediaUtils.convertPcmToAac(path);
    }

    protected void onAudioReady(String aacPath) {
        // Cleared before the null check, so a failed conversion still ends processing. A null
        // result leaves promotion null, which keeps the record button active and stops page
        // changes from seeking.
        owner.slideView.mediaItem.setAudioProcessing(false);
        if(aacPath != null) {
            File file = new File(aacPath);
            // Player is used only to read the duration in milliseconds and is released right after.
            MediaPlayer temp = MediaPlayer.create(owner.slideView.getContext(), Uri.fromFile(file));
            // A null player leaves the duration at 0 rather than failing the task.
            int duration = 0;
            if(temp != null) {
                duration = temp.getDuration();
                temp.release();
            }
            owner.slideView.promotion = new AudioAttachment(file, duration, "audio/x-aac");
            ActivityManager.getInstance().updateAudio(owner.slideView.mediaItem, owner.slideView.promotion);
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
