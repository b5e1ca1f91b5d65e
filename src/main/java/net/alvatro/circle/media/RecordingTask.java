/*
 * Runs the capture loop off the UI thread. It reads PCM chunks from the shared AudioRecord and
 * appends them to the recorder's .pcm file until AudioRecorder.recording turns false. It then
 * stops the AudioRecord and closes the file.
 */
package net.alvatro.circle.media;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class RecordingTask extends AsyncTask<Void, Void, Void> {

    final AudioRecorder recorder;

    RecordingTask(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    protected void onPreExecute() {
        // The flag is set on the UI thread before the background work starts, so a stop request
        // that comes in while the recorder is still starting is kept.
        recorder.recording = true;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Re-creates the AudioRecord only when none exists. initRecorder also empties the record
        // directory.
        if (recorder.recorder == null) {
            recorder.initRecorder();
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(new File(recorder.buildPcmPath(recorder.fileName)), "rw");
            // Integer division gives a quarter of the minimum buffer, for example 882 bytes per
            // chunk for a 3528-byte minimum.
            byte[] buffer = new byte[recorder.bufferSize / 4];
            recorder.recorder.startRecording();

            while (recorder.recording) {
                recorder.recorder.read(buffer, 0, buffer.length);
                // Seeking to the current length turns each write into an append. Opening with "rw"
                // does not truncate, so an existing file of the same name keeps its old data.
                long pos = file.length();
                file.seek(pos);
                file.write(buffer, 0, buffer.length);
            }

            recorder.recorder.stop();
            file.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // On an I/O failure the flag is cleared, the file is closed and the AudioRecord is
            // stopped, which leaves the same state as a normal stop.
            e.printStackTrace();
            recorder.recording = false;
            try {
                file.close();
            } catch (IOException ignored) {
            }
            recorder.recorder.stop();
        }
        return null;
    }
}
