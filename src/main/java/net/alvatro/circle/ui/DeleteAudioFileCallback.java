/*
 * Recorder stop listener for the detail screen that deletes the file written by the stopped
 * recording. Recorder exceptions are ignored.
 */
package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

import java.io.File;

class DeleteAudioFileCallback implements AudioRecorder.OnStopListener {
    final RecordDetailActivity activity;

    DeleteAudioFileCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {
    }

    @Override
    public void onStopped(String file) {
        try {
            // File.delete returns false instead of throwing for a missing file. The catch covers
            // cases such as a null path.
            new File(file).delete();
        } catch (Exception e) {
            // a failed deletion is ignored
        }
    }
}
