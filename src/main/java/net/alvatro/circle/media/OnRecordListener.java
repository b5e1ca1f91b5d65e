/*
 * Receives the recording's .pcm path from RecordNotifyTask.
 */
package net.alvatro.circle.media;

public interface OnRecordListener {
    void onRecordFinished(String path);
}
