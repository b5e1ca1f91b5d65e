/*
 * Recorder stop listener for QuickCreateRecordView that throws away the stopped recording by
 * deleting its file. Recorder exceptions are logged under the "Recorder" tag.
 */
package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

import android.util.Log;

import java.io.File;

class DeleteFileCallback implements AudioRecorder.OnStopListener {
    final QuickCreateRecordView recordView;

    DeleteFileCallback(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onException(Exception e) {
        // String.valueOf turns a missing exception message into the text "null" for the log.
        Log.e("Recorder", String.valueOf(e.getMessage()), e);
    }

    @Override
    public void onStopped(String file) {
        try {
            new File(file).delete();
        } catch (Exception e) {
            // a failed deletion is ignored
        }
    }
}
