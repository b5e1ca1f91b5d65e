/*
 * Records mono 16-bit PCM at 44100 Hz from the microphone into "<fileName>.pcm" under the app's
 * external "record" directory. startRecording runs a RecordingTask that keeps appending while
 * recording is true. stopRecording clears that flag. finishRecording also clears it and queues a
 * RecordNotifyTask that reports the file path to the listener. The package-private fields are
 * shared with those two tasks.
 */
package net.alvatro.circle.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.File;

public class AudioRecorder {

    private Context context;
    String fileName;

    private final int audioSource = MediaRecorder.AudioSource.MIC;
    private final int sampleRate = 44100;
    private final int channelConfig = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Minimum buffer size in bytes from AudioRecord. RecordingTask reads chunks a quarter of this
     * size.
     */
    int bufferSize = 0;

    AudioRecord recorder;
    OnRecordListener listener;

    /**
     * Loop flag for RecordingTask. It is set in the task's onPreExecute and cleared by stop,
     * finish or a write error.
     */
    boolean recording = false;

    public AudioRecorder(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
        initRecorder();
    }

    String buildPcmPath(String rootName) {
        return getRecordDir() + File.separator + rootName + ".pcm";
    }

    /**
     * Besides building the AudioRecord with the minimum buffer, this empties the whole record
     * directory. So both the constructor and RecordingTask's re-creation delete earlier
     * recordings.
     */
    final void initRecorder() {
        bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        recorder = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, bufferSize);
        // clean old files
        cleanFiles(0);

    }

    private File getRecordDir() {
        return context.getExternalFilesDir("record");
    }

    public void startRecording() {
        new RecordingTask(this).execute();
    }

    /**
     * Mode 0 deletes everything and mode 1 keeps .m4a files. Any other mode deletes nothing.
     */
    public void cleanFiles(int mode) {
        File recordDir = getRecordDir();
        File[] fileList = recordDir.listFiles();
        switch (mode) {
        case 0: // remove all files
            for (File f : fileList)
                f.delete();
            break;
        case 1: // remove all files except .m4a
            for (File f : fileList) {
                if (!f.getName().endsWith(".m4a"))
                    f.delete();
            }
            break;
        }

    }

    /**
     * The listener is stored before the flag is cleared, so RecordNotifyTask finds it when its
     * onPostExecute runs.
     */
    public void finishRecording(OnRecordListener listener) {
        this.listener = listener;
        recording = false;
        new RecordNotifyTask(this).execute();

    }

    public void stopRecording() {
        recording = false;
    }

    public void release() {
        recorder.release();
    }

    public void deleteAllRecords() {
        cleanFiles(0);
    }
}
