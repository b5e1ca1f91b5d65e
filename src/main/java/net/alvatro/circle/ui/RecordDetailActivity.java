/*
 * Shows one record's detail and lets the user comment on it by text or by a held-down voice
 * recording, either as the logged-in user or as a chosen student. onCreate takes the record from a
 * JSON extra, or loads it by id, and also re-requests it from the server. The comment bar
 * (initViews) is only built once a record exists, because loadIssuers reads it. Recording, the 60
 * s progress bar and paused playback all start together in startRecording and are undone together
 * in resetRecordingUi. Audio is uploaded through RequestChain before being posted with
 * sendComment, and an AudioPlayer service is bound for the screen's lifetime.
 */
package net.alvatro.circle.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.media.audio.recorder.AudioRecorder;
import com.rey.material.app.SimpleDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.api.RequestChain;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.AudioPlayerManager;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.MediaFile;
import net.alvatro.circle.model.PhotoLoader;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.achievement.RecordDetailView;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.widget.ConfirmDialog;
import net.alvatro.circle.widget.RecordItemDialog;

public class RecordDetailActivity extends BaseActivity implements View.OnClickListener, RecordPanel {

    /**
     * Renders the record and script timings, and receives this activity as its action handler in
     * onCreate.
     */
    RecordDetailView detailView;
    /**
     * View
     */
    private View textModeView;
    private View audioModeView;
    EditText commentInput;
    View sendButton;
    View backButton;
    TextView recordButton;
    private View recordingIndicator;
    private ProgressBar progressBar;
    private ObjectAnimator progressAnimator;
    ScrollView scrollView;

    /**
     * 评论人
     */
    User issuer;
    ClassPickerPopup classPicker;
    private ImageView issuerAvatar;

    RecordItemDialog shareDialog;

    /**
     * 数据
     */
    JsonEntity replyTo;
    Activity2 record;
    /**
     * Only cancelled here, in resetRecordingUi; it may be null if no timer was ever assigned.
     */
    RecordDetailCountDownTimer countDownTimer;

    /**
     * Recorder
     */
    private AudioRecorder recorder;
    /**
     * Set when a stop or discard is asked for while the start is still flagged as in progress,
     * instead of stopping at once.
     */
    boolean pendingStop;
    /**
     * Set true right after recorder.start, and while true, startRecording will not create another
     * recorder.
     */
    boolean recording;

    /**
     * Script cue times in milliseconds, parsed in showRecord; null when there is no script or it
     * failed to parse.
     */
    private int[] scriptTimes;

    /**
     * Posts a comment, optionally with audio
     */
    final void sendComment(String content, AudioAttachment audio) {
        // The issuer and reply target are whatever initViews or bindRecord last set, so these
        // decide who the comment is from and whom it answers.
        ApiRequest request = new ApiRequest(record.getCommentsUrl());
        request.addParam("content", content);
        request.addParam("issuerId", issuer.getId());
        request.addParam("audio", audio);
        // An issuer other than the session user is one of the user's students, so the server is
        // told to post it under a student.
        if (issuer.getId() != AppSession.getInstance().getUserStore().getId()) {
            request.addParam("issuerType", "student");
        }
        // The replyToId parameter is sent only for replies; top-level comments omit it.
        if (replyTo != null) {
            request.addParam("replyToId", replyTo.getId());
        }
        request.post(new CommentPostCallback(this));
    }

    /**
     * 上传录音
     */
    void uploadAudio(AudioAttachment audio) {
        // The audio is wrapped as a one-item list because the chain dispatches lists of media
        // files.
        List<MediaFile> attachments = new ArrayList<MediaFile>();
        attachments.add(audio);
        RequestChain.getInstance().dispatch(attachments, new AudioItemCallback(this));
    }

    final void scrollToBottom() {
        // Posted so the scroll runs after pending layout, when the new content's height is known.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * 显示发起人选择下拉
     */
    final void showHintPopup() {
        // The popup is built once and reused; with zero or one possible issuer there is nothing to
        // pick, so no popup is made.
        if (classPicker == null) {
            if (MediaUtils.listSize(loadIssuers()) <= 1) {
                return;
            }
            classPicker = new ClassPickerPopup(this, loadIssuers());
            classPicker.setItemClickListener(new RecordDetailItemClickListener(this));
        }

        int[] location = new int[2];
        issuerAvatar.getLocationInWindow(location);
        // Shown 110 dp above the avatar's top edge in window coordinates.
        classPicker.showAt(location[1] - DimenUtils.dpToPx(this, 110), R.drawable.picker_item_divider);
    }

    /**
     * 初始化评论输入区
     */
    final void initViews() {
        // The first candidate becomes the default issuer; with no candidates the session user is
        // used.
        List<User> students = loadIssuers();
        if (!students.isEmpty()) {
            issuer = students.get(0);
        } else {
            issuer = AppSession.getInstance().getUserStore();
        }
        textModeView = findViewById(R.id.text_mode);
        audioModeView = findViewById(R.id.audio_mode);
        sendButton = findViewById(R.id.send_button);
        backButton = findViewById(R.id.back_button);

        commentInput = ((EditText) textModeView.findViewById(R.id.comment_input));
        commentInput.setHint("评论");
        recordButton = ((TextView) findViewById(R.id.record_button));
        recordingIndicator = findViewById(R.id.indicator);
        progressBar = ((ProgressBar) findViewById(R.id.progress));
        issuerAvatar = ((ImageView) findViewById(R.id.avatar));

        MediaUtils.loadImageWithPlaceholder(issuerAvatar, issuer.getAvatarUrl(), R.drawable.ic_panda);
        issuerAvatar.setOnClickListener(new RecordDetailClickListener(this));

        recordButton.setOnTouchListener(new RecordDetailTouchListener(this));

        CommentTextWatcher watcher = new CommentTextWatcher(this);
        commentInput.addTextChangedListener(watcher);
    }

    /**
     * 录音按钮上的提示文字
     */
    private String getReplyHint() {
        // Gives "@" plus the reply target's issuerName, or an empty string when not replying, so
        // it can be appended to hints unconditionally.
        return replyTo == null ? "" : "@" + replyTo.getString("issuerName");
    }

    /**
     * 结束录音
     */
    final void finishRecording() {
        // While the start is still flagged as running, the stop is only recorded in pendingStop;
        // otherwise a live recording is stopped and its result handed to RecordAudioCallback.
        if (recorder != null) {
            if (recording) {
                pendingStop = true;
            } else if (recorder.isRecording()) {
                resetRecordingUi();
                recorder.stop(new RecordAudioCallback(this));
            }
        }
    }

    /**
     * 放弃录音
     */
    final void discardRecording() {
        // Same flow as finishRecording, but the stopped recording goes to DeleteAudioFileCallback
        // instead of being kept.
        if (recorder != null) {
            if (recording) {
                pendingStop = true;
            } else if (recorder.isRecording()) {
                resetRecordingUi();
                recorder.stop(new DeleteAudioFileCallback(this));
            }
        }
    }

    private void startProgressAnimation() {
        // Any earlier animator is cancelled so two never drive the bar at once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Runs the bar from 1 to 500 linearly over 60 000 ms, about 8.3 units per second, so a
        // full bar marks one minute.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 1, 500);
        progressAnimator.setDuration(60000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    private void stopProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressBar.clearAnimation();
    }

    /**
     * 开始录音
     */
    final void startRecording() {
        // Ignored while a recorder is already recording or a start is in progress, so repeated
        // touch events do not stack recordings.
        if (recorder == null || !recorder.isRecording()) {
            if (!recording) {
                recordButton.setBackgroundColor(0xFFDDDDDD);
                recordButton.setText(R.string.release_to_send);
                recordingIndicator.setVisibility(View.VISIBLE);
                startProgressAnimation();
                // Other playback is paused so it is not picked up by the microphone;
                // resetRecordingUi resumes it.
                AudioPlayerManager.getInstance().pausePlayback();

                recorder = AudioRecorder.create(RecordDetailActivity.this, newRecordPath());
                recorder.start(new RecordDetailStartCallback(this));

                recording = true;
            }
        }
    }

    private String newRecordPath() {
        // Each file gets a unique name from the current time in milliseconds inside the app's
        // external "record" directory, e.g. Record_1700000000000.mp4.
        return getExternalFilesDir("record") + File.separator + "Record_" + System.currentTimeMillis() + ".mp4";
    }

    private void resetRecordingUi() {
        // Puts back the idle look (background, "hold to record" text plus reply hint, hidden
        // indicator) and undoes every side effect startRecording began.
        recordButton.setBackgroundResource(R.drawable.record_bg_arror_up);

        recordButton.setText(getString(R.string.hold_to_record) + getReplyHint());

        recordingIndicator.setVisibility(View.GONE);
        // The 60 s limit belongs to this recording only, so it ends with it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        stopProgressAnimation();
        AudioPlayerManager.getInstance().resumePlayback();
    }

    AudioPlayer audioPlayer;

    /*
     *---------- ---------- layout id ---------- ----------
     */
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    public ClassPickerPopup getState() {
        return null;
    }

    @Override
    public void setEditable(boolean editable) {

    }

    @Override
    public void setRecord(Activity2 record) {
        // Shows the share dialog for the given record; onSharePressed routes here with the current
        // record.
        shareDialog.setAchievement(record);
        shareDialog.show();
    }

    @Override
    public void bindRecord(Activity2 record, User issuer, JsonEntity replyTo, boolean showHint) {
        // Switches the comment's author and reply target; the avatar, text hint and record-button
        // label are refreshed so they show the new choice.
        this.issuer = issuer;
        ImageView avatarView = (ImageView) findViewById(R.id.avatar);
        MediaUtils.loadImageWithPlaceholder(avatarView, this.issuer.getAvatarUrl(), R.drawable.ic_panda);

        this.replyTo = replyTo;

        commentInput.setHint(getReplyHint());
        recordButton.setText(getString(R.string.hold_to_record) + getReplyHint());
    }

    @Override
    public void refresh() {
        detailView.bindRecord(record, scriptTimes);
    }

    protected void showRecord(Activity2 record) {
        // The script field is expected as a bracketed list of seconds; the first and last
        // characters are dropped, the rest split on commas and each value turned into
        // milliseconds, so "[1.5,3]" becomes {1500, 3000}.
        String scriptColumn = record.getString("script");
        if (scriptColumn != null) {
            scriptColumn = scriptColumn.substring(1, scriptColumn.length() - 1);
            String[] parts = scriptColumn.split(",");
            try {
                scriptTimes = new int[parts.length];
                for (int i = 0; i < parts.length; i++) {
                    scriptTimes[i] = (int) (Float.valueOf(parts[i]) * 1000);
                }
            } catch (Exception e) {
                scriptTimes = null;
            }
        }
        detailView.bindRecord(record, scriptTimes);
        ((TextView) findViewById(R.id.page_title)).setText("详情");
    }

    void confirmDelete(final Activity2 record) {
        final SimpleDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.positiveAction(getString(R.string.ok));
        confirmDialog.positiveActionTextColor(Color.RED);
        confirmDialog.title("提示");
        confirmDialog.message("删除本条记录？");
        confirmDialog.negativeAction(getString(R.string.cancel));
        // The confirm listener gets the dialog as well, so the dialog can be handled from the
        // click.
        confirmDialog.positiveActionClickListener(new RecordDeleteConfirmClickListener(this, record, confirmDialog));
        confirmDialog.show();
    }

    /**
     * code to delete a record
     */
    void deleteRecord(final Activity2 record) {
        // The loading indicator is shown before the delete request; DeleteRecordCallback handles
        // the result.
        showLoading();
        ActivityManager.getInstance().deleteActivity(record, new DeleteRecordCallback(this));
    }

    /**
     * 读取所有可选发起人
     */
    protected List<User> loadIssuers() {
        List<User> issuers = new ArrayList<User>();
        // Class id 0 means the record belongs to no class, so every student of the user plus the
        // user are offered.
        int classId = record.getClassId();
        if (classId == 0) {
            issuers.addAll(AppSession.getInstance().getStudents());
            issuers.add(AppSession.getInstance().getUserStore());
        } else {
            // The class object embedded in the record is preferred; the session's cached group is
            // the fallback.
            Teacher clz = record.getObject(Teacher.class, "class");
            if (clz == null) {
                clz = AppSession.getInstance().getGroup(classId);
            }
            // An unknown class falls back to the same list as the no-class case.
            if (clz == null) {
                issuers.addAll(AppSession.getInstance().getStudents());
                issuers.add(AppSession.getInstance().getUserStore());
            } else {
                // Inside a known class only that class's linked student is offered, or the user
                // when it has none.
                Student student = clz.getObject(Student.class, "student");
                if (student == null) {
                    issuers.add(AppSession.getInstance().getUserStore());
                } else {
                    issuers.add(student);
                }
            }
        }
        return issuers;
    }

    protected Activity2 parseRecordExtra() {
        String json = getIntent().getStringExtra("achievement");
        // A missing or empty extra yields null, which tells onCreate to fetch the record by id
        // instead.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Activity2(JSONObject.parseObject(json));
    }



    /********************************************************** android life **********************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        record = parseRecordExtra();
        // Without a record JSON, an id extra is required; with neither, the screen closes at once.
        if (record == null) {
            final int activityId = getIntent().getIntExtra("id", 0);
            if (activityId == 0) {
                finish();
                return;
            }
            showLoading();
            ApiRequest apiRequest = new ApiRequest("activities/" + activityId);
            apiRequest.get(new RecordDetailLoadCallback(this));
        } else {
            // A passed-in record is shown immediately but still re-requested, with its embedded
            // class handed to the callback.
            Teacher clz = record.getObject(Teacher.class, "class");
            final int activityId = record.getId();
            ApiRequest apiRequest = new ApiRequest("activities/" + activityId);
            apiRequest.get(new RecordLoadCallback(this, clz));
        }
        shareDialog = new RecordItemDialog(this, new MediaPickMenuListener(this));
        detailView = (RecordDetailView) findViewById(R.id.detail_view);
        // Views that depend on the record are set up only when it is already known here.
        if (record != null) {
            showRecord(record);
            initViews();
        }
        detailView.setActionHandler(this);
        // Binds the AudioPlayer service; serviceConnection is a field so onDestroy can unbind the
        // same connection.
        bindService(new Intent(this, AudioPlayer.class), serviceConnection, BIND_AUTO_CREATE);
    }

    protected ServiceConnection serviceConnection = new RecordDetailServiceConnection(this);

    @Override
    protected void onDestroy() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.stop();
        }
        // unbindService throws when the service is not bound, so the error is swallowed to let
        // onDestroy finish.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int request, int response, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (response == RESULT_OK) {
            // Request 0 returns the edited record as JSON under "updated_record", which replaces
            // the record's data before rebinding.
            if (request == 0) {
                // 编辑返回，刷新内容
                record.setJson(JSONObject.parseObject(data.getStringExtra("updated_record")));

                detailView.bindRecord(record, scriptTimes);
            } else {
                if (request == 1) {
                    if (response != RESULT_OK) {
                        return;
                    }

                    // Several picked photos come as parallel path and timestamp arrays; a single
                    // capture comes as one "temp_file" path.
                    String[] paths = data.getStringArrayExtra("all_path");
                    long[] timestamps = data.getLongArrayExtra("all_timestamp");
                    if (paths != null) {
                        PhotoLoader.getInstance(this).loadPhotosAsync(record, paths, timestamps);
                    } else {
                        String temp_file = data.getStringExtra("temp_file");
                        if (!TextUtils.isEmpty(temp_file)) {
                            PhotoLoader.getInstance(this).loadPhotoAsync(record, temp_file);
                        }
                    }
                    // Rebinding with null script times drops the parsed timings for this redraw.
                    detailView.bindRecord(record, null);
                }
                super.onActivityResult(request, response, data);
            }
        }
    }

    // -----------------------------------------
    //  onClick
    // -----------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void onBackPressed(View view) {
        onBackPressed();
    }

    // -----------------------------------------
    //  onScrollToTop
    // -----------------------------------------
    public void onScrollToTop(View view) {
        // Acts as a toggle: at the very top it jumps to the bottom, anywhere else it jumps to the
        // top.
        if (scrollView.getScrollY() == 0) {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        } else {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    // -----------------------------------------
    //  onSendText
    // -----------------------------------------
    public void onSendText(View view) {
        String content = commentInput.getText().toString();
        // Empty text is not sent; text comments carry no audio.
        if (!TextUtils.isEmpty(content)) {
            sendComment(content, null);
        }
    }

    // -----------------------------------------
    //  onSwitchToAudioMode
    // -----------------------------------------
    public void onSwitchToAudioMode(View view) {
        textModeView.setVisibility(View.GONE);
        audioModeView.setVisibility(View.VISIBLE);
        // The keyboard is hidden because audio mode has no text field to type into.
        DimenUtils.hideKeyboard(RecordDetailActivity.this, commentInput);
    }

    // -----------------------------------------
    //  onSwitchToTextMode
    // -----------------------------------------
    public void onSwitchToTextMode(View view) {
        audioModeView.setVisibility(View.GONE);
        textModeView.setVisibility(View.VISIBLE);
        commentInput.requestFocus();
        DimenUtils.showKeyboard(commentInput);
    }

    public void onSharePressed(View view) {
        setRecord(record);
    }
}
