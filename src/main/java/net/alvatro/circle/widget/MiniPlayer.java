/*
 * Compact playback bar that mirrors an AudioPlayer through the PlaybackListener callbacks. A track
 * change shows the title and subtitle, hides the pause icon and shows a loading indicator until
 * onPrepared. Pause, stop, resume and seek-restore swap the play button image, and progress events
 * update the bar and the elapsed time. setAudioPlayer registers this view as a listener once and
 * rebuilds the display from the player's captured state. onFinishInflate must run first, since the
 * callbacks and setState use the views it finds.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Formatter;
import java.util.Locale;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.media.PlaybackState;

public class MiniPlayer extends RelativeLayout implements PlaybackListener {

    AudioPlayer audioPlayer;

    private TextView artistView;
    private TextView timeView;
    private TextView titleView;

    ImageView playButton;
    private View loadingView;
    private View pauseView;
    private ProgressBar progressBar;
    private View closeButton;

    private OnClickListener clickListener = new PlayPauseClickListener(this);

    /**
     * Shared buffer for formatTime. The Formatter appends into it, so formatTime clears it before
     * each use; otherwise every string would carry the earlier times.
     */
    private final StringBuilder timeBuilder = new StringBuilder();
    private final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());

    public MiniPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Splits milliseconds into hours, minutes and seconds. 3,725,000 ms gives 1 h, 2 min and 5 s
     * and formats as "1:02:05"; 65,000 ms has no hours and gives "01:05".
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;
        seconds %= 60;
        minutes %= 60;
        timeBuilder.setLength(0);
        return hours > 0 ?
                timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                :
                timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void onReset() {

    }

    private void setPauseVisible(boolean b) {
        if (b) {
            pauseView.setVisibility(View.VISIBLE);
        } else {
            pauseView.setVisibility(View.GONE);
        }
    }

    /**
     * The bar takes the progress value cut to an int, but the time text comes from the player's
     * current position. With no player nothing is drawn and 0 is returned.
     */
    private int updateProgress(float progress) {
        int currentPosition;
        if (audioPlayer == null) {
            currentPosition = 0;
        } else {
            currentPosition = audioPlayer.getCurrentPosition();
            if (progressBar != null) {
                progressBar.setProgress((int) progress);
            }
            if (timeView != null) {
                timeView.setText(formatTime(currentPosition));
            }
        }
        return currentPosition;
    }

    private void onPaused() {

    }

    @Override
    public void onProgress(float progress) {
        updateProgress(progress);
    }

    @Override
    public void onPrepared(AudioPlayer player) {
        // The track is ready, so the loading indicator shown on the track change goes away.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onSeekRestored(AudioPlayer player, float progress) {
        playButton.setImageResource(R.drawable.ic_media_play);
        setPauseVisible(true);
        updateProgress(progress);
    }

    @Override
    public void onTrackChanged(AudioPlayer player, String title, String subtitle) {
        // A new track starts in the playing look with the bar back at 0, and loading stays shown
        // until onPrepared hides it.
        playButton.setImageResource(R.drawable.ic_media_pause);
        setPauseVisible(false);
        loadingView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        artistView.setText(subtitle);
        progressBar.setProgress(0);
        onReset();
    }

    @Override
    public void onStopped(AudioPlayer player) {
        playButton.setImageResource(R.drawable.ic_media_play);
        onPaused();
    }

    @Override
    public void onReset(AudioPlayer player) {
    }

    @Override
    public void onPaused(AudioPlayer player) {
        // Paused shows the play image and the pause icon; onResumed reverses both.
        playButton.setImageResource(R.drawable.ic_media_play);
        setPauseVisible(true);
    }

    @Override
    public void onResumed(AudioPlayer player) {
        playButton.setImageResource(R.drawable.ic_media_pause);
        setPauseVisible(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadingView = findViewById(R.id.loading_progress);
        playButton = (ImageView) findViewById(R.id.play_button);
        timeView = (TextView) findViewById(R.id.audio_time);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        titleView = (TextView) findViewById(R.id.audio_title);
        artistView = (TextView) findViewById(R.id.artist_name);
        closeButton = findViewById(R.id.btn_close);
        pauseView = findViewById(R.id.pause_icon);
        playButton.setOnClickListener(clickListener);
        setOnClickListener(new OpenPlayerClickListener(this));
        closeButton.setOnClickListener(new NextClickListener(this));
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        // Only the first player is kept. Later calls are ignored, so the listener is added once
        // and a second player never drives this bar.
        if (this.audioPlayer == null) {
            this.audioPlayer = audioPlayer;
            this.audioPlayer.addListener(this);
            setState(this.audioPlayer.captureState());
        }
    }

    public void setState(PlaybackState state) {
        // A null state leaves the display unchanged.
        if (state != null) {
            titleView.setText(state.key);
            artistView.setText(state.root);
            // A playing state shows the pause image and the loading indicator; a stopped state
            // shows the play image and the pause icon.
            if (state.playing) {
                playButton.setImageResource(R.drawable.ic_media_pause);
                loadingView.setVisibility(View.VISIBLE);
                onReset();
                setPauseVisible(false);
            } else {
                playButton.setImageResource(R.drawable.ic_media_play);
                setPauseVisible(true);
            }
            // Progress is the position in thousandths of the duration, and it is skipped when the
            // duration is 0 to avoid dividing by zero. 30,000 ms of 120,000 ms gives 250.
            if (state.duration != 0) {
                updateProgress(state.position * 1000L / state.duration);
            }
            // Overwrites the time written by updateProgress with the saved position from the
            // state.
            if (timeView != null) {
                timeView.setText(formatTime(state.position));
            }
        }
    }
}
