/*
 * Turns a finished recording into an attachment on QuickCreateRecordView. The file is probed with
 * MediaPlayer for its length. Files the player cannot open and clips shorter than 200 ms are
 * deleted; longer clips are added as audio/mp4 attachments. Recorder exceptions are only logged.
 */
package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import net.alvatro.circle.model.AudioAttachment;

class RecordFinishCallback implements AudioRecorder.OnStopListener {
    final QuickCreateRecordView recordView;

    RecordFinishCallback(QuickCreateRecordView recordView) {
        this.recordView = recordView;
    }

    @Override
    public void onException(Exception e) {
        Log.e("Recorder", String.valueOf(e.getMessage()), e);
    }

    @Override
    public void onStopped(String path) {
        File file = new File(path);

        // If MediaPlayer.create fails, the recording is deleted and not attached.
        MediaPlayer mediaPlayer = MediaPlayer.create(recordView.getContext(),
                Uri.fromFile(file)); // Android 自带的播放器内部会解析 mp4 文件,获取长度
        if (mediaPlayer == null) {
            file.delete();
            return;
        }
        int duration = mediaPlayer.getDuration();
        // The probe player is released as soon as the duration has been read.
        mediaPlayer.release();
        // Example: 199 ms is deleted, while 200 ms is kept, and only then is recording set to
        // false.
        if (duration < 200) { // 小于200毫秒不处理
            file.delete();
        } else {
            AudioAttachment audio = new AudioAttachment(file, duration, "audio/mp4");
            recordView.addAudio(audio);
            recordView.recording = false;
        }
    }
}
