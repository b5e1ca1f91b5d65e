/*
 * Defers the finished recording's path to AudioRecorder's listener through AsyncTask. The
 * background step is empty, so the callback simply runs later on the UI thread, with the path
 * rebuilt from fileName.
 */
package net.alvatro.circle.media;

import android.os.AsyncTask;

class RecordNotifyTask extends AsyncTask<Void, Void, Void> {
    final AudioRecorder recorder;

    RecordNotifyTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (recorder.listener != null) {
            recorder.listener.onRecordFinished(recorder.buildPcmPath(recorder.fileName));
        }
    }
}
