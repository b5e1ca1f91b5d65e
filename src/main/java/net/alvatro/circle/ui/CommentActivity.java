/*
 * Lets the user comment on one record by text or by voice, optionally as a reply to an earlier
 * comment. onCreate reads the record, the issuer and the optional comment from the intent, and
 * shows the record's comments in a list. Text goes straight to sendComment. Voice is driven by the
 * record button's touch listener through startRecording, finishRecording and cancelRecording, and
 * uploadAudio dispatches a recorded file through RequestChain. While the recording flag is set, a
 * stop is only noted in pendingStop, and onStop cancels any recording in progress.
 */
package net.alvatro.circle.ui;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.media.audio.recorder.AudioRecorder;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.api.RequestChain;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.MediaFile;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.model.User;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {
    private Activity2 achievement;
    private User issuer;
    private ModelWrapper comment;
    /**
     * The comment list taken from the record in onCreate.
     */
    List<ModelWrapper> comments;

    private ListView listView;
    private CommentAdapter adapter;

    private View textInputView;
    private View audioInputView;

    private EditText inputField;
    TextView recordButton;
    private AudioRecorder recorder;
    CountDownTimer countDownTimer;
    private ProgressBar progressBar;
    private ObjectAnimator progressAnimator;
    private View recordingHint;
    View hintView;
    View toolbarView;

    /**
     * Set as soon as a start is issued; while it is true, finishRecording and cancelRecording only
     * set pendingStop.
     */
    boolean recording;
    boolean pendingStop;

    final void sendComment(String text, AudioAttachment audio){
        // Posts to the record's own comments URL; the audio parameter is null for text comments
        // sent from onSendText.
        ApiRequest request = new ApiRequest(achievement.getCommentsUrl());
        request.addParam("content", text);
        request.addParam("issuerId", issuer.getId());
        request.addParam("audio", audio);
        // When the issuer is not the logged-in account, the request is marked with issuerType
        // student.
        if (issuer.getId() != AppSession.getInstance().getUserStore().getId()){
            request.addParam("issuerType", "student");
        }
        // replyToId is sent only when a comment to reply to was passed in the intent.
        if (comment != null) {
            request.addParam("replyToId", comment.getId());
        }
        request.post(new CommentUpdateCallback(this));
    }

    /**
     * The single attachment is wrapped in a list because dispatch takes a list of media files.
     */
    void uploadAudio(AudioAttachment audio) {
        List<MediaFile> audioAttachments = new ArrayList<MediaFile>();
        audioAttachments.add(audio);
        RequestChain.getInstance().dispatch(audioAttachments, new CommentResultCallback(this));
    }



    /**
     * While recording is still true, the stop is only flagged in pendingStop. Otherwise, when
     * recorder.isRecording() returns true, the UI is reset and AudioRecordCallback is handed to the
     * recorder.
     */
    final void finishRecording(){
        if (recorder != null){
            if (recording){
                pendingStop = true;
            } else {
                if (recorder.isRecording()){
                    resetRecordingUi();
                    recorder.stop(new AudioRecordCallback(this));
                }
            }
        }
    }

    /**
     * Same flow as finishRecording, but the recorder is stopped with a cleanup callback; onStop
     * calls this.
     */
    final void cancelRecording(){
        if (recorder != null){
            if (recording){
                pendingStop = true;
            } else {
                if (recorder.isRecording()){
                    resetRecordingUi();
                    recorder.stop(new AudioRecordCleanupCallback(this));
                }
            }
        }
    }

    private void startProgressAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // Runs progress from 1 to 500 linearly over 60 000 ms, about 8.3 units a second; any
        // earlier animation is cancelled first, so two never drive the bar at once.
        progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", 1, 500);
        progressAnimator.setDuration(60000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
    }

    private void resetProgress() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        progressBar.clearAnimation();
    }

    final void startRecording(){
        // A new recording starts only when no recorder exists or recorder.isRecording() is false,
        // and no start is pending.
        if ((recorder == null || !recorder.isRecording()) && !recording){
            // The button and hint change before the recorder is created, so the user sees the
            // recording state at once.
            recordButton.setBackgroundColor(0xffdddddd);
            recordButton.setText("松开结束");
            recordingHint.setVisibility(View.VISIBLE);
            startProgressAnimation();

            // Each recording gets a new recorder and a new file, named Record_ plus the current
            // millisecond time with an mp4 extension, in the app's external record folder.
            recorder = AudioRecorder.create(this, createRecordPath());
            recorder.start(new RecordStartCallback(this));
            // Set right after start is called, so a second press before the start completes does
            // not start another recorder.
            recording = true;
        }
    }

    private String createRecordPath(){
        String path = getExternalFilesDir("record") + File.separator + "Record_" + System.currentTimeMillis() + ".mp4";
        return path;
    }

    private void resetRecordingUi(){
        recordButton.setBackgroundColor(0xffffffff);
        recordButton.setText("按住开始");
        recordingHint.setVisibility(View.GONE);
        // The 60 s limit belongs to this recording only, so it ends with it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        resetProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        setTitle("评论");
        Intent intent = getIntent();
        String achievementJson = intent.getStringExtra("achievement");
        // The achievement extra is required, and its comments seed the list shown by the adapter.
        this.achievement = new Activity2(JSONObject.parseObject(achievementJson));
        this.comments = this.achievement.getComments();
        String issuerJson = intent.getStringExtra("issuer");
        this.issuer = new User(JSONObject.parseObject(issuerJson));
        String commentJson = intent.getStringExtra("comment");
        // A comment extra puts the screen in reply mode: it is sent as replyToId and its issuer's
        // name goes into the hint.
        if (commentJson != null) {
            comment = new ModelWrapper(JSONObject.parseObject(commentJson));
        }
        listView = (ListView) findViewById(android.R.id.list);
        adapter = new CommentAdapter(this);
        listView.setAdapter(adapter);
        textInputView = findViewById(R.id.linear_layout_text);
        audioInputView = findViewById(R.id.linear_layout_audio);
        hintView = findViewById(R.id.btn_micro);
        toolbarView = findViewById(R.id.toolbar);
        inputField = (EditText) textInputView.findViewById(R.id.edit_text_comment);
        if (comment != null && !TextUtils.isEmpty(comment.getString("issuerName"))) {
            inputField.setHint("回复" + comment.getString("issuerName") + ":");
        } else {
            inputField.setHint("评论");
        }
        recordButton = (TextView) findViewById(R.id.recordButton);
        recordingHint = findViewById(R.id.view_responding);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ImageView avatarView = (ImageView) findViewById(R.id.image_view_avatar);
        MediaUtils.loadImageWithPlaceholder(avatarView, issuer.getAvatarUrl(), R.drawable.ic_default_avatar);
        recordButton.setOnTouchListener(new CommentTouchListener(this));
        CommentTextWatcher commentTextWatcher = new CommentTextWatcher(this);
        inputField.addTextChangedListener(commentTextWatcher);
        String action = intent.getAction();
        // The text-comment action opens the text input with the keyboard; without it the screen
        // starts in its layout's default input mode.
        if ("action_text_comment".equals(action)){
            onSwitchToTextMode(null);
        }
    }

    public void onSendText(View view) {
        String text = inputField.getText().toString();
        // Empty input is ignored, so no request is sent.
        if (!TextUtils.isEmpty(text)) {
            sendComment(text, null);
        }
    }

    @Override
    protected void onStop() {
        // Cancelled before super.onStop so a recording does not continue once the screen is
        // hidden.
        cancelRecording();
        super.onStop();
    }

    public void onSwitchToAudioMode(View view) {
        textInputView.setVisibility(View.GONE);
        audioInputView.setVisibility(View.VISIBLE);
        DimenUtils.hideKeyboard(this, inputField);
    }

    public void onSwitchToTextMode(View view) {
        audioInputView.setVisibility(View.GONE);
        textInputView.setVisibility(View.VISIBLE);
        inputField.requestFocus();
        DimenUtils.showKeyboard(inputField);
    }
}
