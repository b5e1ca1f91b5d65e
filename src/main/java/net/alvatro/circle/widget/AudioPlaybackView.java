/*
 * Drives one entry's audio controls (play button, progress bar and duration label) against a
 * shared AudioPlayer. bind() attaches an Activity2, sets visibility from its first audio
 * attachment and reattaches to the player if that same item is already playing or paused.
 * Ownership of the player is tracked through its audio session id, which is set to the hash of the
 * item's display URL. togglePlayback() pauses, resumes or starts a single-item playlist. Player
 * events come back through playbackListener, and the optional AudioRecordListener is told about
 * pause, resume, progress and stop.
 */
package net.alvatro.circle.widget;

import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.util.TimeFormat;

/**
 * 录音播放视图
 */

public class AudioPlaybackView {

    /**
     * Protected and non-final so a subclass constructor can replace the three icon resources.
     */
    protected int pauseIconRes = R.drawable.ic_playback_pause;
    protected int playIconRes = R.drawable.ic_playback_play;
    protected int idleIconRes = R.drawable.ic_playback_idle;

    ImageView playButton;
    private ProgressBar progressBar;
    private TextView durationText;
    private Activity2 achievement;
    AudioAttachment currentItem;

    private ObjectAnimator progressAnimator;
    /**
     * Set when bind() reattaches to an item the player already holds. While it is true,
     * resetPlayback() does not post a PendingPlayRunnable.
     */
    boolean resumePending; // 绑定时该条目正在播放或已暂停

    AudioPlayer player;

    /**
     * A single instance per view, registered with the player each time this view starts or
     * reattaches playback.
     */
    PlaybackListener playbackListener = new AudioPlayerListener(this);

    AudioRecordListener playbackCallback;

    public AudioPlaybackView(AudioPlayer player, View view) {
        this.player = player;
        playButton = (ImageView) view.findViewById(R.id.iv_playback);
        durationText = (TextView) view.findViewById(R.id.tv_length);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_progress);

        playButton.setOnClickListener(new ActionClickListener(this));
    }

    /**
     * Does nothing without an item or a player. Otherwise it picks one of three branches: pause if
     * this item is playing, resume if this item is paused, or start it fresh.
     */
    final void togglePlayback() {
        if (currentItem == null) {
            return;
        }

        if (player != null) {
            // The session-id check makes sure only this view's own item is paused. If another item
            // is playing, the code falls through to the start branch and replaces it.
            if (player.isPlaying() && player.getAudioSessionId() == itemKey()) {
                player.pause();
                playButton.setImageResource(playIconRes);
                if (playbackCallback != null) {
                    // Pausing reports onRecordCancel, and resuming below reports onRecordFinish.
                    playbackCallback.onRecordCancel();
                }
            } else if (player.isPaused() && player.getAudioSessionId() == itemKey()) {
                player.resume();
                playButton.setImageResource(pauseIconRes);
                startIconAnimation(playButton);
                if (playbackCallback != null) {
                    playbackCallback.onRecordFinish();
                }
            }
            else {
                String url;
                if (currentItem.isLocal()) {
                    url = "file://" + currentItem.getLocalPath();
                }
                else {
                    url = currentItem.getUrl();
                }

                ArrayList<Activity2> list = new ArrayList<>();
                list.add(achievement);
                // The playlist holds just this entry in SINGLE mode, with the hash of the playback
                // URL as the last argument. The session id is then set to the display-URL hash so
                // that later toggles and binds recognise this item.
                player.startPlaylist(PlayMode.SINGLE, list, "", url.hashCode());
                player.setAudioSessionId(itemKey());
                player.addListener(playbackListener);
                // Shows the prepare icon, animated if it is an AnimationDrawable, until player
                // events change it.
                playButton.setImageResource(R.drawable.ic_playback_prepare);
                startIconAnimation(playButton);
            }
        }
    }

    /**
     * The label and the callback both get the player's current position, in the same milliseconds
     * unit that duration*1000 gives to formatDuration.
     */
    final void updateProgress(float progress) {
        if (player != null) {
            int position = player.getCurrentPosition();
            if (playbackCallback != null) {
                playbackCallback.onProgressChanged(position);
            }
            if (durationText != null) {
                durationText.setText(TimeFormat.formatDuration(position));
            }
        }
    }

    /**
     * Only AnimationDrawable icons are started. Static icons are left unchanged.
     */
    final void startIconAnimation(ImageView imageView) {
        Drawable icon = imageView.getDrawable();
        if (icon instanceof AnimationDrawable) {
            ((AnimationDrawable) icon).start();
        }
    }

    /**
     * Returns -1 without an item. Otherwise it returns the display URL's hash, matching the value
     * togglePlayback() stores as the player's session id.
     */
    private int itemKey() {
        return currentItem == null ? -1 : currentItem.getDisplayUrl().hashCode();
    }

    // 重置播放状态
    final void resetPlayback() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
        // Stops any running bar animation so it cannot push progress past the zero set just above.
        cancelProgressAnimation();
        playButton.setImageResource(idleIconRes);

        if (playbackCallback != null) {
            playbackCallback.onStop();
        }

        if (durationText != null) {
            if (currentItem == null) {
                durationText.setVisibility(View.GONE);
            } else {
                durationText.setVisibility(View.VISIBLE);
                // Duration is multiplied by 1000 and truncated, for example 12.5 becomes 12500 for
                // formatDuration.
                durationText.setText(TimeFormat.formatDuration((int) (currentItem.getDuration() * 1000)));
            }
        }

        // Posted to the button's message queue, so it runs after this reset finishes. It is
        // skipped while reattached playback is pending.
        if (player != null && !resumePending) {
            playButton.post(new PendingPlayRunnable(this));
        }
    }

    final void startProgressAnimation() {
        // Animates "progress" linearly from 1 to 1000 over the clip length, for example an
        // 8-second clip gives an 8000 ms animation.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 1, 1000);
        progressAnimator.setDuration((long) (currentItem.getDuration() * 1000));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    final void cancelProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    final void resumeProgressAnimation() {
        // Position in ms divided by duration in seconds gives per-mille directly, for example 3000
        // / 10 = 300, so the bar continues from 300 of 1000.
        int progress = (int) (player.getCurrentPosition() / currentItem.getDuration());
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress, 1000);
        // The remaining time is clamped at zero because ObjectAnimator rejects a negative
        // duration. A position past the stored length gives an instant finish.
        progressAnimator.setDuration(Math.max(0, (long) (currentItem.getDuration() * 1000 - player.getCurrentPosition())));
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    public void seekTo(int position) {
        // A seek only happens while the player holds a track (playing, paused or preparing).
        // Otherwise the call is ignored.
        if (player != null && (player.isPlaying() || player.isPaused() || player.isPreparing())) {
            player.seekTo(position);
        }
    }

    public void bindClickListener(View view) {
        // Lets another view, such as a whole row, trigger a SecondActionClickListener tied to this
        // playback view.
        view.setOnClickListener(new SecondActionClickListener(this));
    }

    public void bind(Activity2 achievement) {
        // Resets only when switching to an entry with a different id. The first bind, and
        // rebinding the same entry, keep the current playback state.
        if (this.achievement != null) {
            if (this.achievement.getId() != achievement.getId()) {
                resetPlayback();
            }
        }
        this.achievement = achievement;
        currentItem = achievement.getFirstAudio();
        if (currentItem == null) {
            playButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (durationText != null) {
                durationText.setVisibility(View.GONE);
            }
        } else if (currentItem.isLocal() && currentItem.getLocalPath().endsWith(".pcm")) {
            playButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (durationText != null) {
                durationText.setVisibility(View.VISIBLE);
                durationText.setText("录音处理中...");
            }
        } else {
            playButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            if (durationText != null) {
                durationText.setVisibility(View.VISIBLE);
                durationText.setText(TimeFormat.formatDuration((int) (currentItem.getDuration() * 1000)));
            }
        }
        // Reattaches only if the player's session id equals this item's key, meaning the player is
        // still on this item after a view rebind.
        if (player != null && currentItem != null && player.getAudioSessionId() == itemKey()) {
            if (player.isPlaying() || player.isPreparing()) {
                player.addListener(playbackListener);
                playButton.setImageResource(pauseIconRes);
                startIconAnimation(playButton);
                // Continues the bar from the player's current position rather than restarting it
                // at 1.
                resumeProgressAnimation();
                resumePending = true;
            } else if (player.isPaused()) {
                player.addListener(playbackListener);
                playButton.setImageResource(playIconRes);
                resumePending = true;
            }
        }
    }

    /**
     * With a null player, toggling, seeking and progress updates all do nothing.
     */
    public void setPlayer(AudioPlayer player) {
        this.player = player;
    }

    public void setPlaybackCallback(AudioRecordListener callback) {
        this.playbackCallback = callback;
    }
}
