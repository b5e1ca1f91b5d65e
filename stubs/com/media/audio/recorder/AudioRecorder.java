// Stands in for the com.media.audio.recorder library (an MP4 voice recorder; the app also calls it
// under its obfuscated names com.a.a.a.*), which is not served: it records the microphone into the
// given file with Android's MediaRecorder and reports to the library's start and stop listeners on
// the main thread.
package com.media.audio.recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class AudioRecorder {

    public interface OnStartListener {
        void onStarted();

        void onException(Exception e);
    }

    public interface OnStopListener {
        void onStopped(String path);

        void onException(Exception e);
    }

    private final String path;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private boolean recording;

    private AudioRecorder(String path) {
        this.path = path;
    }

    public static AudioRecorder create(Context context, String path) {
        return new AudioRecorder(path);
    }

    public boolean isRecording() {
        return recording;
    }

    public void start(final OnStartListener listener) {
        try {
            File parent = new File(path).getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            recording = true;
            handler.post(listener::onStarted);
        } catch (final Exception e) {
            release();
            handler.post(() -> listener.onException(e));
        }
    }

    public void stop(final OnStopListener listener) {
        if (recorder == null) {
            handler.post(() -> listener.onException(new IllegalStateException("not recording")));
            return;
        }
        try {
            recorder.stop();
            release();
            handler.post(() -> listener.onStopped(path));
        } catch (final RuntimeException e) {
            release();
            new File(path).delete();
            handler.post(() -> listener.onException(e));
        }
    }

    private void release() {
        recording = false;
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
