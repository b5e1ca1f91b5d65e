/*
 * Takes a finished comment recording on the detail screen, measures it with MediaPlayer, and
 * uploads it as an audio comment if it is long enough. A recorder exception, or a file the player
 * cannot open, shows a toast saying the recording failed and asking whether recording permission
 * is granted.
 */
package net.alvatro.circle.ui;

import com.media.audio.recorder.AudioRecorder;

import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

import net.alvatro.circle.model.AudioAttachment;

class RecordAudioCallback implements AudioRecorder.OnStopListener {
    final RecordDetailActivity activity;

    RecordAudioCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onException(Exception e) {
        activity.showToast("录音失败...请检查是否开启录音的权限？");
    }

    @Override
    public void onStopped(String path) {
        File file = new File(path);

        MediaPlayer mediaPlayer = MediaPlayer.create(activity,
                Uri.fromFile(file)); // Android 自带的播放器内部会解析 mp4 文件,获取长度
        // MediaPlayer.create returns null when it cannot prepare the file. This is treated as a
        // failed recording, and the file is not deleted.
        if (mediaPlayer == null) {
            activity.showToast("录音失败...请检查是否开启录音的权限？");
        } else {
            int duration = mediaPlayer.getDuration();
            mediaPlayer.release();
            // Example: a 150 ms clip is deleted without upload, while a 200 ms clip is wrapped as
            // audio/mp4 and uploaded. The player is released before either branch.
            if (duration < 200) { // 小于200毫秒不处理
                file.delete();
            } else {
                AudioAttachment audio = new AudioAttachment(file, duration, "audio/mp4");
                activity.uploadAudio(audio);
                activity.recording = false;
            }
        }
    }
}
