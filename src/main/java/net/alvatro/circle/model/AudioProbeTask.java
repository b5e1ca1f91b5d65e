/*
 * Converts a recorded PCM audio file to AAC off the main thread, then measures the result for a
 * draft. The background step stores the converted path on the target draft. The post-execute step
 * runs on the main thread: it marks the draft ready and reads the clip's length in milliseconds
 * through a MediaPlayer, which it releases at once.
 */
package net.alvatro.circle.model;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import net.alvatro.circle.util.MediaUtils;

import java.io.File;

class AudioProbeTask extends AsyncTask<Void, Void, Void> {
    final PostDraft draft;
    private final String sourcePath;
    private final PostDraft target;

    public AudioProbeTask(PostDraft draft, PostDraft target, String audioPath) {
        this.draft = draft;
        this.target = target;
        this.sourcePath = audioPath;
    }

    @Override
    protected Void doInBackground(Void... params) {
        target.convertedAudioPath = MediaUtils.convertPcmToAac(sourcePath);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // ready is set before probing, so a null converted path or a player that cannot open the
        // file still lets a waiting PublishTask go on, with duration left unchanged.
        draft.ready = true;
        if (target.convertedAudioPath != null) {
            File file = new File(target.convertedAudioPath);
            MediaPlayer mp = MediaPlayer.create(draft.host.appContext,
                    Uri.fromFile(file));
            if (mp != null) {
                draft.duration = mp.getDuration();
                mp.release();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
