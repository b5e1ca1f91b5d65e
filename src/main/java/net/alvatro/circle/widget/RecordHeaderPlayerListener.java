/*
 * Keeps a record header in step with the shared audio player. The hash of the attachment's display
 * URL serves as the header's id. On prepare, that id is stamped as the player's session id when it
 * equals the list position. Stop, reset and pause then touch this header only when the session id
 * matches, while progress is applied with no check.
 */
package net.alvatro.circle.widget;

import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;

/**
 * 语音播放状态相关的处理监听器实现类
 */
class RecordHeaderPlayerListener implements PlaybackListener {

    final RecordHeaderView header;

    RecordHeaderPlayerListener(RecordHeaderView header) {
        this.header = header;
    }

    private int playId() {
        // Assumes audioAttachment is set; each caller checks for null first.
        return header.audioAttachment.getDisplayUrl().hashCode();
    }

    @Override
    public void onPrepared(AudioPlayer player) {
        // Tags the player with this header's id as soon as it is prepared, when this header started
        // the playlist (togglePlayback passes the same hash as its list position).
        if (header.audioAttachment != null && player.getListPosition() == playId()) {
            player.setAudioSessionId(playId());
        }
    }

    @Override
    public void onStopped(AudioPlayer player) {
        if (header.audioAttachment != null && player.getAudioSessionId() == playId()) {
            // Stopping ends progress updates and restores the play icon.
            header.stopProgress();
            header.playButton.setImageResource(header.getPlayIcon());
        }
    }

    @Override
    public void onReset(AudioPlayer player) {
        if (header.audioAttachment != null && player.getAudioSessionId() == playId()) {
            header.stopProgress();
            header.playButton.setImageResource(header.getPlayIcon());
        }
    }

    @Override
    public void onProgress(float progress) {
        // Applied unconditionally, because this callback gets no player to compare ids against.
        header.setProgress(progress);
    }

    @Override
    public void onPaused(AudioPlayer player) {
        if (header.audioAttachment != null && player.getAudioSessionId() == playId()) {
            header.playButton.setImageResource(header.getPlayIcon());
        }
    }

    @Override
    public void onTrackChanged(AudioPlayer player, String title, String artist) {
    }

    @Override
    public void onResumed(AudioPlayer player) {
    }

    @Override
    public void onSeekRestored(AudioPlayer player, float position) {
    }

}
