/*
 * Shows an audio attachment's duration and plays it on tap, switching between playing and stopped.
 * Each start makes a new MediaPlayer, registers it with AudioPlayerManager together with a
 * CommentAudioPlayListener, and prepares it asynchronously with prepared and completion listeners
 * attached. onMeasure limits the view's width by the audio length, so an attachment must be set
 * before the first layout pass.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.lang.ref.WeakReference;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayerManager;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.util.DimenUtils;

public class CommentAudioView extends LinearLayout implements View.OnClickListener {
	private AudioAttachment audio;
	private TextView durationText;
	private ImageView playIcon;

	/**
	 * Held through a WeakReference, so this view does not keep the next one alive.
	 */
	WeakReference<CommentAudioView> nextView = null;

	/**
	 * Null when stopped; each start creates a new instance.
	 */
	MediaPlayer player;
	private boolean playing;

	public CommentAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Clears the playing flag and restores the still icon without touching the player.
	 */
	final void resetPlayIcon() {
		playing = false;
		playIcon.setImageResource(R.drawable.audio_play);
	}

	public void setAudio(AudioAttachment audio) {
		this.audio = audio;
		// The duration is cast to int before the quote mark is appended, so any fraction is
		// dropped.
		this.durationText.setText((int) this.audio.getDuration() + "\"");
	}

	public void setAudio(ModelWrapper source) {
		// Takes the wrapper's first audio; durationText must already be bound by onFinishInflate.
		this.audio = source.getFirstAudio();
		this.durationText.setText((int) this.audio.getDuration() + "\"");
	}

	@Override
	public void onClick(View v) {
		if (v == this) {
			onPlayAudio();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		durationText = (TextView) findViewById(R.id.audio_duration);
		playIcon = (ImageView) findViewById(R.id.audio_icon);
		setOnClickListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// width grows with the duration, capped at 60 seconds
		int magicNumber = 60;
		// For example, a 10-second clip limits the width to 80 units and any clip of 60 seconds or
		// more to 180, converted by DimenUtils.toPixels.
		int duration = Math.min(magicNumber, (int) audio.getDuration());
		int max = DimenUtils.toPixels(getContext(), magicNumber + duration * 2);
		int height = getMeasuredHeight();

		// Takes the smaller of the measured width and the limit, so the view never grows past its
		// natural size.
		setMeasuredDimension(Math.min(getMeasuredWidth(), max), height);
	}

	public void onPlayAudio() {
		if (audio != null) {
			// A second tap stops and releases the player, and the manager forgets it before the
			// field is cleared.
			if (playing) {
				player.stop();
				player.release();
				AudioPlayerManager.getInstance().clearPlayer(player);
				player = null;

				resetPlayIcon();
			} else {
				playing = true;
				playIcon.setImageResource(R.drawable.audio_play_loop);
				// Local attachments play from a file URI built from the local path; all others use
				// their URL.
				String audioUrl = audio.isLocal() ? "file://" + audio.getLocalPath() : audio.getUrl();

				player = new MediaPlayer();
				// The manager receives the player and a listener bound to this view before the
				// data source is set.
				AudioPlayerManager.getInstance().setPlayer(player, new CommentAudioPlayListener(this));
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					player.setDataSource(audioUrl);
					player.prepareAsync();
					// The listeners are attached right after prepareAsync, which returns without
					// waiting for preparation.
					player.setOnPreparedListener(new AudioPreparedListener(this));
					player.setOnCompletionListener(new AudioCompletionListener(this));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public void setNextView(CommentAudioView view) {
		this.nextView = new WeakReference<>(view);
	}
}
