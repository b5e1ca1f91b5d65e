/*
 * Runs the MediaUtils conversion of a recorded path on an AsyncTask worker thread. On the main
 * thread, it then stores the resulting AudioAttachment as the MediaView's promotion and reports it
 * to ActivityManager. It does not set the attachment on the media item or rebind anything.
 */
package net.alvatro.circle.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;

import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.util.MediaUtils;

class MediaAudioLoadTask extends AsyncTask<Void, Void, String> {

    final MediaRecordCallback owner;
    final String path;

    MediaAudioLoadTask(MediaRecordCallback owner, String path) {
        this.owner = owner;
        this.path = path;
    }

    protected String resolvePath(Void... params) {
        return MediaUtils.convertPcmToAac(path);
    }

    protected void onAudioReady(String aacPath) {
        // Cleared before the null check, so a failed conversion still ends the processing state.
        // Promotion then stays null, which lets MediaRecordClickListener start a new recording.
        owner.mediaView.mediaItem.setAudioProcessing(false);
        if(aacPath != null) {
            File file = new File(aacPath);
            // Player is used only to read the duration in milliseconds and is released right after.
            MediaPlayer temp = MediaPlayer.create(owner.mediaView.getContext(), Uri.fromFile(file));
            int duration = 0;
            if(temp != null) {
                duration = temp.getDuration();
                temp.release();
            }
            owner.mediaView.promotion = new AudioAttachment(file, duration, "audio/x-aac");
            ActivityManager.getInstance().updateAudio(owner.mediaView.mediaItem, owner.mediaView.promotion);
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
