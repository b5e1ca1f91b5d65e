/*
 * Header of a record: creator name with a gender icon, title, time, tag text and avatar, plus a
 * play button, duration and optional progress bar for audio records. setRecord fills the views. If
 * the shared AudioPlayer is already playing or preparing this record's audio, setRecord adds the
 * listener again and shows the pause icon, so setAudioPlayer has to come first for that to happen.
 * togglePlayback pauses, resumes or starts playback. It tells whether this header's audio is the
 * current one by comparing the player's session id with the hash of the audio's display URL.
 * Progress reaches the bar through the listener, refreshProgress and setProgress.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.UserRecordsActivity;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

public class RecordHeaderView extends RelativeLayout {


    /**
     * Added to the shared player when playback starts or when setRecord finds this audio already
     * active.
     */
    PlaybackListener playbackListener = new RecordHeaderPlayerListener(this);
    ImageView playButton;
    private TextView durationView;
    private Activity2 feedbackRecord;
    private TextView nameView;
    private TextView titleView;
    private TextView tagView;
    protected ImageView avatarView;
    private TextView issuerNameView;
    /**
     * Set by setProgressVisible; updateProgressView shows the bar only when this is true and there
     * is audio.
     */
    private boolean showProgress;

    AudioAttachment audioAttachment;
    AudioPlayer audioPlayer;
    private View progressContainer;
    private ProgressBar progressBar;

    public RecordHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Skipped when the layout has no progress container. The duration is multiplied by 1000 before
     * formatting, so 2.5 becomes 2500.
     */
    private void updateProgressView() {
        if (progressContainer != null) {
            if (audioAttachment == null) {
                progressContainer.setVisibility(GONE);
            } else {
                progressContainer.setVisibility(VISIBLE);
                durationView.setText(TimeFormat.formatDuration((int) (audioAttachment.getDuration() * 1000.0F)));
                playButton.setImageResource(getPlayIcon());
            }
            progressBar.setVisibility(audioAttachment == null || !showProgress ? GONE : VISIBLE);
        }
    }


    /**
     * Three cases: if this audio is playing it pauses; if it is paused it resumes; otherwise a
     * single-item playlist with this record starts and the listener is added first. Does nothing
     * without audio or a player.
     */
    final void togglePlayback() {
        if (audioAttachment != null && audioPlayer != null) {
            if (audioPlayer.isPlaying() && audioPlayer.getAudioSessionId() == getAudioSessionId()) {
                audioPlayer.pause();
                playButton.setImageResource(getPlayIcon());
            } else {
                if (audioPlayer.isPaused() && audioPlayer.getAudioSessionId() == getAudioSessionId()) {
                    audioPlayer.resume();
                    playButton.setImageResource(getPauseIcon());
                } else {
                    audioPlayer.addListener(playbackListener);
                    String path = audioAttachment.isLocal() ? "file://" + audioAttachment.getLocalPath() : audioAttachment.getUrl();
                    ArrayList<Activity2> list = new ArrayList<>();
                    list.add(feedbackRecord);
                    audioPlayer.startPlaylist(PlayMode.SINGLE, list, "", path.hashCode());
                    playButton.setImageResource(getPauseIcon());
                }
            }
        }
    }

    final void refreshProgress() {
        if (audioPlayer != null) {
            // Posted to the view's message queue, so the update runs on the UI thread.
            durationView.post(new ProgressUpdateRunnable(this));
        }
    }

    /**
     * Puts the bar back to the start when this header's audio stops.
     */
    final void stopProgress() {
        if (progressBar != null) {
            progressBar.setProgress(0);
        }
    }

    /**
     * An avatar tap opens the records of the record's creator.
     */
    final void onHeaderClicked() {
        if (feedbackRecord != null && feedbackRecord.getCreator() != null) {
            Intent intent = new Intent(getContext(), UserRecordsActivity.class);
            User creator = feedbackRecord.getCreator();
            // The creator's type (a child is 1) goes with it, so the child's records are loaded.
            creator.setUserType(creator.getUserType());
            intent.putExtra("user", creator.toJSONString());
            getContext().startActivity(intent);
        }
    }

    /**
     * The value is truncated to an int, and nothing changes without a player or a bar.
     */
    protected void setProgress(float current) {
        if (audioPlayer != null) {
            audioPlayer.getCurrentPosition();
            if (progressBar != null) {
                progressBar.setProgress((int) current);
            }
        }
    }

    /**
     * Needs a non-null audioAttachment. Matched against the player's session id to tell whether
     * this header's audio is the current one.
     */
    private int getAudioSessionId() {
        return audioAttachment.getDisplayUrl().hashCode();
    }

    protected void bindClickListeners() {
        avatarView.setOnClickListener(new HeaderClickListener(this));
    }

    public void setRecord(Activity2 record) {
        // buildTitle runs before feedbackRecord is assigned, but it reads only its argument.
        // buildTagText comes after the assignment because it reads the field.
        titleView.setText(buildTitle(record));
        this.feedbackRecord = record;
        audioAttachment = record.getFirstAudio();
        if (nameView != null) {
            nameView.setText(TimeFormat.formatTimeAgo(getContext(), record.getCreatedAt()));
        }
        if (tagView != null) {
            // The tag line is hidden when the record has neither a commentable title nor content.
            if (TextUtils.isEmpty(buildTagText())) {
                tagView.setVisibility(GONE);
            } else {
                tagView.setVisibility(VISIBLE);
                tagView.setText(buildTagText());
            }
        }

        bindAvatar(record);
        updateProgressView();
        // Reattach to the player if this record's audio is already playing
        if (audioPlayer != null && audioAttachment != null) {
            // Preparing counts as well, so a record whose audio is still loading also shows the
            // pause icon.
            if (audioPlayer.getAudioSessionId() == getAudioSessionId()
                    && (audioPlayer.isPlaying() || audioPlayer.isPreparing())) {
                audioPlayer.addListener(playbackListener);
                playButton.setImageResource(getPauseIcon());
            }
        }
    }

    public void setProgressVisible(boolean show) {
        showProgress = show;
        // Needs the bar found in onFinishInflate.
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * A commentable title "Trip" with content "fun" gives "#Trip# fun". A record that is not
     * commentable shows only its content.
     */
    protected CharSequence buildTagText() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        boolean hasTag = !TextUtils.isEmpty(feedbackRecord.getTitle()) && feedbackRecord.isCommentable();
        if (hasTag) {
            sb.append("#" + feedbackRecord.getTitle() + "#");
        }
        if (!TextUtils.isEmpty(feedbackRecord.getContent2())) {
            if (hasTag) {
                sb.append(" ");
            }
            sb.append(feedbackRecord.getContent2());
        }
        return sb;
    }


    protected void bindAvatar(Activity2 record) {
        MediaUtils.loadImageWithPlaceholder(avatarView, record.getCreatorAvatar(), R.drawable.default_avatar);
    }

    /**
     * Also sets the issuer name and the gender icon. Gender 0 means no icon; any other value picks
     * the female or male icon by isFemale. A null creator returns the unavailable string and
     * leaves the issuer view unchanged. The title uses the name of the record's "issuer" object,
     * which can differ from the creator.
     */
    protected CharSequence buildTitle(Activity2 record) {
        final User creator = record.getCreator();
        if (creator == null) {
            return getContext().getString(R.string.record_class_unavailable);
        } else {
            issuerNameView.setText(creator.getName());
            if (creator instanceof Student) {
                if (creator.getIntValue("gender") != 0) {
                    boolean isFemale = ((Student) creator).isFemale();
                    issuerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isFemale ? R.drawable.icon_female_s : R.drawable.icon_male_s, 0);
                } else {
                    issuerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                issuerNameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            return getContext().getString(R.string.feedback_title,
                    record.getObject(User.class, "issuer").getString("name"));
        }
    }



    protected int getPauseIcon() {
        return R.drawable.icon_pause;
    }
    protected int getPlayIcon() {
        return R.drawable.icon_play;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nameView = (TextView) findViewById(R.id.class_flag);
        titleView = (TextView) findViewById(R.id.class_name);
        avatarView = (ImageView) findViewById(R.id.header_avatar);
        issuerNameView = ((TextView) findViewById(R.id.issuer_name));

        playButton = (ImageView) findViewById(R.id.audio_state);
        progressContainer = findViewById(R.id.audio_progress_container);
        durationView = (TextView) findViewById(R.id.duration);
        tagView = (TextView) findViewById(R.id.comment_content);

        progressBar = (ProgressBar) findViewById(R.id.audio_progress);
        bindClickListeners();
        // Called after progressBar is found just above, so the bar starts hidden.
        setProgressVisible(false);
    }

    public void setAudioPlayer(AudioPlayer player) {
        this.audioPlayer = player;
    }
}
