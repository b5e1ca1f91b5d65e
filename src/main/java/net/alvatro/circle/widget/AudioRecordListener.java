package net.alvatro.circle.widget;

/**
 * Playback callback of AudioPlaybackView: progress in ms, start, pause (cancel), resume (finish)
 * and stop.
 */
public interface AudioRecordListener {
    void onProgressChanged(int position);

    void onRecordStart();

    void onRecordCancel();

    void onRecordFinish();

    void onStop();
}
