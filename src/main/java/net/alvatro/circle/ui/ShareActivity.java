/*
 * Share screen for a saved post draft whose batch id comes from the launch intent; if the draft
 * can't be loaded, the screen finishes. It shows a photo preview and a title naming the owner with
 * a "#n" post tag. Each of the four share targets starts a ShareTask behind a cancellable loading
 * dialog. Audio preview uses an AudioPlayer service bound only on the first play tap through
 * ShareServiceConnection; playRecording needs that player to be set. onDestroy removes the
 * listener and unbinds only when a player was obtained.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.media.PlayMode;
import net.alvatro.circle.model.User;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.PhotoLoader;
import net.alvatro.circle.model.PostDraft;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    PostDraft draft;

    // 当前播放的音频
    Activity2 currentAudio;

    private boolean playing;
    private ImageView playIcon;
    TextView durationText;
    AudioPlayer audioPlayer;

    PlaybackListener playerListener = new SharePlayerListener(this);

    protected ServiceConnection playerConnection = new ShareServiceConnection(this);

    void playRecording(Activity2 activity) {
        AudioAttachment audio = activity.getFirstAudio();
        String token = audio.isLocal() ? "file://" + audio.getLocalPath()
                : audio.getUrl();
        ArrayList<Activity2> withAudio = new ArrayList<Activity2>();
        withAudio.add(activity);

        audioPlayer.startPlaylist(PlayMode.SINGLE, withAudio, "", token.hashCode());

        playIcon.setImageResource(R.drawable.btn_pause);
    }

    /*
     * 构建共享标题。
     */
    private CharSequence buildShareTitle() {
        // Falls back to the issuer when the draft has no owner.
        User showOwner = draft.owner == null ? draft.issuer : draft
                .owner;
        String ownerName = showOwner.getName();

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(ownerName).append("作品");
        // A student owner is tagged with its own actCount. Otherwise the current account's count
        // plus one is used, so a stored count of 4 shows "#5".
        if (showOwner instanceof Student) {
            builder.append(DimenUtils.formatTag(this,
                    "#" + showOwner.getIntValue("actCount")));
        } else {
            UserAccount ownerAccount = AppSession.getInstance().getUserStore();
            int actCount = ownerAccount.getIntValue("actCount");
            builder.append(DimenUtils.formatTag(this, "#" + (actCount + 1)));
        }

        return builder;
    }

    final void resetPlayButton() {
        playing = false;
        playIcon.setImageResource(R.drawable.btn_play);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        AnalyticsUtils.logEvent(this, "pub");

        Intent launch = getIntent();
        // A missing extra gives id 0. When getBatch returns null the method returns before any
        // view or listener is set up.
        int batchId = launch.getIntExtra("id", 0);
        draft = PhotoLoader.getInstance(this).getBatch(batchId);
        if (draft == null) {
            finish();
            return;
        }
        // 应用图片预览
        String first = draft.getFirstPhotoPath();
        ImageView iconView = (ImageView) findViewById(R.id.icon);
        MediaUtils.loadImageWithPlaceholder(iconView, first, R.drawable.logo_qrcode);

        // 应用事件
        findViewById(R.id.luminous_popup_wechat).setOnClickListener(this);
        findViewById(R.id.luminous_popup_timeline).setOnClickListener(this);
        findViewById(R.id.luminous_popup_qq).setOnClickListener(this);
        findViewById(R.id.luminous_popup_qzone).setOnClickListener(this);

        // 共享标题
        TextView shareTitle = (TextView) findViewById(R.id.share_title);
        shareTitle.setText(buildShareTitle());

        // 共享参与提醒
        int classId = draft.getClassId();
        // For class drafts the title set just above is hidden (GONE), and the receiver is made
        // INVISIBLE so it keeps its space.
        if (classId != 0) {
            findViewById(R.id.share_title).setVisibility(View.GONE);
            findViewById(R.id.receiver).setVisibility(View.INVISIBLE);
        }

        // 录音预览相关
        if (draft.hasContent()) {
            findViewById(R.id.audio_preview).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.audio_preview).setVisibility(View.GONE);
        }

        // 播放按钮控制
        playIcon = (ImageView) findViewById(R.id.play_icon);
        durationText = (TextView) findViewById(R.id.duration_text);
        View loadingIndicator = findViewById(R.id.loading);
        // Three cases: with content, the duration is shown and the spinner is INVISIBLE; a class
        // draft without content removes the spinner; any other draft without content shows it.
        if (draft.hasContent()) {
            durationText.setText(TimeFormat.formatDuration(draft
                    .getDuration()));
            loadingIndicator.setVisibility(View.INVISIBLE);
        } else if (classId != 0) {
            loadingIndicator.setVisibility(View.GONE);
        } else {
            loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // A null audioPlayer means no connection delivered a player, so there is nothing to detach
        // or unbind.
        if (audioPlayer != null) {
            audioPlayer.removeListener(playerListener);
            unbindService(playerConnection);
        }

        super.onDestroy();
    }

    public void onFinish(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is the share target handed to ShareTask.
        int shareTo = v.getId();
        AsyncTask<Void, Void, String> task = new ShareTask(this, shareTo);
        showLoadingWithMessage("正在生成分享链接...");
        // The dialog is made cancellable and given the not-yet-started task through
        // CancelTaskListener before execute runs.
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(new CancelTaskListener(this, task));

        task.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback is paused but not resumed in any resume callback; the next play tap hits the
        // isPaused branch of onPlayAudio.
        if (audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                audioPlayer.pause();
            }
        }
    }

    /**
     * The tap acts as a state machine: playing pauses, paused resumes, no player starts binding
     * the service (nothing plays from this branch), and an idle existing player starts
     * playRecording.
     */
    public void onPlayAudio(View view) {
        if (!draft.hasContent()) {
            return;
        }
        currentAudio = draft.getPost();
        // The post or its audio may not be ready yet, in which case only a toast is shown.
        if (currentAudio == null || currentAudio.getFirstAudio() == null) {
            showToast("录音正在处理中，请稍后预览");
            return;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            playIcon.setImageResource(R.drawable.btn_play_paused);
        } else if (audioPlayer != null && audioPlayer.isPaused()) {
            audioPlayer.resume();
            playIcon.setImageResource(R.drawable.btn_pause);
        } else if (audioPlayer == null) {
            Intent intent = new Intent(this, AudioPlayer.class);
            bindService(intent, playerConnection,
                    Context.BIND_AUTO_CREATE);
        } else {
            playRecording(currentAudio);
        }
    }
}
