/*
 * Panel for attaching a voice recording, a comment, a student choice and an anonymous flag to one
 * photo batch. The host calls setRecordProgress to supply the recording panel and timer, then
 * selectAudio to load a PostDraft; touches on the record button go to RecordTouchListener, and
 * addAudio stores a finished recording in the draft. Playback uses the AudioPlayer service, bound
 * on the first play request, and the host registers itself through setOnCommittedListener.
 */
package net.alvatro.circle.ui;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.media.audio.recorder.AudioRecorder;

import java.io.File;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.PhotoLoader;
import net.alvatro.circle.model.PostDraft;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.StudentAchievementRepository;
import net.alvatro.circle.util.AnalyticsUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;
import net.alvatro.circle.widget.CheckableRelativeLayout;
import net.alvatro.circle.widget.CommonDialog;
import net.alvatro.circle.widget.TimerView;

public class QuickCreateRecordView extends FrameLayout {

    EditText commentInput;
    TextView recordButton;
    /**
     * Draft for the batch chosen in selectAudio; it stays null until then, so the audio methods
     * need selectAudio to have run.
     */
    PostDraft currentAudio;
    List<JsonEntity> audioItems;
    /**
     * recording is set once a recorder is started; while it stays true, stop and cancel only set
     * pendingStop instead of stopping the recorder.
     */
    boolean recording, pendingStop;
    Student selectedStudent;
    LinearLayout accountContainer;
    AudioPlayer audioPlayer;
    protected ServiceConnection serviceConnection = new RecorderServiceConnection(this);
    TextView durationText;
    CheckableRelativeLayout anonymousOption;
    CommonDialog deleteDialog;
    PlaybackListener playbackListener = new PlayerProgressListener(this);
    private AudioRecorder recorder;
    private View recordingPanel, recordedPanel, playPanel;
    private TextView countView;
    private ImageView coverImage;
    private TimerView timer;
    private ImageView playIcon;
    private View confirmButton;
    private ListView audioListView;
    TagListAdapter audioAdapter;
    CommitListener committedListener;

    public QuickCreateRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onRecordFinished() {
        recordButton.setBackgroundResource(R.drawable.ic_record);
        recordButton.setText("按住开始");
        recordingPanel.setVisibility(GONE);
        onRecordStopped();
    }

    private void onRecordStopped() {
    }

    /**
     * Stores the attachment in the current draft and switches the panel to its recorded state.
     */
    void addAudio(AudioAttachment audio) {
        currentAudio.setAudio(audio);
        refreshAudioState();
        AnalyticsUtils.logAction("guide_add_audio");
    }

    /**
     * Does nothing when the draft is empty; otherwise any running playback is stopped before the
     * draft is cleared and the record button returns.
     */
    final void discardRecord() {
        if (currentAudio.hasContent()) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            currentAudio.reset();
            refreshAudioState();
        }
    }

    /**
     * An empty draft shows only the record button; a draft with audio hides it and shows the
     * recorded and play panels with the duration formatted by TimeFormat and the default audio
     * icon.
     */
    protected void refreshAudioState() {
        if (!currentAudio.hasContent()) {
            recordButton.setVisibility(VISIBLE);
            recordedPanel.setVisibility(GONE);
            playPanel.setVisibility(GONE);
        } else {
            recordButton.setVisibility(GONE);
            recordedPanel.setVisibility(VISIBLE);
            durationText.setText(TimeFormat.formatDuration(currentAudio.getDuration()));
            playIcon.setImageResource(R.drawable.ic_audio_default);
            playPanel.setVisibility(VISIBLE);
        }
    }

    final void showPlayIcon() {
        playIcon.setImageResource(R.drawable.ic_audio_play_small);
    }

    /**
     * Only opens the confirmation dialog, whose confirm button gets CancelClickListener; the draft
     * is not touched here.
     */
    public void onDeleteAudio() {
        deleteDialog = new CommonDialog(getContext());
        deleteDialog.setTitleText("删除访谈内容");
        deleteDialog.setMessage("确定要删除访谈内容吗？");
        deleteDialog.setConfirmListener(new CancelClickListener(this));
        deleteDialog.show();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        commentInput = (EditText) this.findViewById(R.id.comment_input);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        countView = (TextView) findViewById(R.id.favori_count);
        recordButton = (TextView) findViewById(R.id.btn_record);
        durationText = (TextView) findViewById(R.id.duration_text);

        recordedPanel = this.findViewById(R.id.recorded_panel);
        recordedPanel.setOnClickListener(new PlayAudioClickListener(this));

        playPanel = findViewById(R.id.play_panel);
        playPanel.setOnClickListener(new DeleteAudioClickListener(this));

        playIcon = (ImageView) findViewById(R.id.play_icon);

        audioListView = (ListView) findViewById(R.id.audio_list);
        audioAdapter = new TagListAdapter(this);
        // In the layout editor isInEditMode is true, so the repository is not queried and the list
        // gets no adapter.
        if (!isInEditMode()) {
            audioItems = StudentAchievementRepository.getInstance().loadFamilyTags(new TagsLoadCallback(this));
            audioListView.setAdapter(audioAdapter);
        }

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new SubmitClickListener(this));

        populateStudents();
        setupRecordTouch();

        anonymousOption = (CheckableRelativeLayout) findViewById(R.id.anonymous_option);
        anonymousOption.setChecked(true);
        anonymousOption.setOnClickListener(new ToggleCheckClickListener(this));
    }

    private void setupRecordTouch() {
        recordButton.setOnTouchListener(new RecordTouchListener(this));
    }

    /**
     * Returns if a recorder is still running or a start was already made (&& binds before ||).
     * Requires setRecordProgress first, since recordingPanel and timer come from it. Each start
     * resets the timer and records into a new file.
     */
    final void startRecording() {
        if (recorder != null && recorder.isRecording() || recording) {
            return;
        }
        findViewById(R.id.guide_tip).setVisibility(GONE);
        recordButton.setBackgroundColor(0xFF00B0B7);
        recordButton.setText("松开结束");
        recordingPanel.setVisibility(VISIBLE);
        timer.resetToNow();
        timer.start();
        onRecordStarted();
        recorder = AudioRecorder.create(getContext(), getNextFileName());
        recorder.start(new RecordStopCallback(this));
        recording = true;
    }

    private void onRecordStarted() {

    }

    /**
     * Cases in order: playing pauses, paused resumes, no service yet binds AudioPlayer without
     * starting playback in this call, anything else plays the draft's URL. A draft without content
     * is ignored.
     */
    public void onPlayAudio(View v) {
        if (!currentAudio.hasContent()) {
            return;
        }
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pause();
            playIcon.setImageResource(R.drawable.ic_audio_play);
        } else if (audioPlayer != null && audioPlayer.isPaused()) {
            audioPlayer.resume();
            playIcon.setImageResource(R.drawable.ic_audio_stop_small);
        } else if (audioPlayer == null) {
            getContext().bindService(new Intent(getContext(), AudioPlayer.class), serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            startPlayback();
        }
    }

    final void startPlayback() {
        // A null display URL leaves the player and icon untouched.
        String audioUrl = currentAudio.audio.getDisplayUrl();
        if (audioUrl != null) {
            audioPlayer.playUrl(getContext(), audioUrl, "", "");
            playIcon.setImageResource(R.drawable.ic_audio_stop_small);
        }
    }

    /**
     * A stop arriving while recording is true is only remembered in pendingStop; otherwise a
     * running recorder has its button and panel reset, then stops with RecordFinishCallback.
     * Without a recorder nothing happens.
     */
    final void stopRecording() {
        if (recorder != null) {
            if (recording) {
                pendingStop = true;
            } else if (recorder.isRecording()) {
                onRecordFinished();
                recorder.stop(new RecordFinishCallback(this));
            }
        }
    }

    /**
     * Same branching as stopRecording, but a completed stop goes to DeleteFileCallback.
     */
    final void cancelRecording() {
        if (recorder != null) {
            if (recording) {
                pendingStop = true;
            } else if (recorder.isRecording()) {
                onRecordFinished();
                recorder.stop(new DeleteFileCallback(this));
            }
        }
    }

    public void setOnCommittedListener(CommitListener committedListener) {
        this.committedListener = committedListener;
    }

    /**
     * With more than one student each row is tied to its student through CategorySelectListener.
     * Otherwise rows hide their select flag and the single student becomes selectedStudent without
     * a tap; an empty list leaves it unset.
     */
    private void populateStudents() {
        accountContainer = (LinearLayout) findViewById(R.id.avatar);
        List<Student> students = AppSession.getInstance().getStudents();
        if (MediaUtils.listSize(students) > 1) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Student student : students) {
                View accountView = inflater.inflate(R.layout.item_category_select, null, false);
                ((TextView) (accountView.findViewById(R.id.name))).setText(student.getName());
                MediaUtils.loadImageWithPlaceholder((ImageView) accountView.findViewById(R.id.avatar), student.getAvatarUrl(), R.drawable.person_placeholder);
                accountContainer.addView(accountView);
                accountView.setOnClickListener(new CategorySelectListener(this, student));
            }
        } else {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (Student student : students) {
                View accountView = inflater.inflate(R.layout.item_category_select, null, false);
                ((TextView) (accountView.findViewById(R.id.name))).setText(student.getName());
                MediaUtils.loadImageWithPlaceholder((ImageView) accountView.findViewById(R.id.avatar), student.getAvatarUrl(), R.drawable.person_placeholder);
                accountContainer.addView(accountView);
                accountView.findViewById(R.id.select_flag).setVisibility(GONE);
                selectedStudent = student;
            }
        }
    }

    private void resetRecordingUi() {
        commentInput.setText("");
        // Rows are cast to CheckableRelativeLayout, so the item_category_select root must be one;
        // with a single row its automatic selection is kept.
        final int childCount = accountContainer.getChildCount();

        if (childCount > 1) { // 超过一个子女，默认不全选
            for (int i = 0; i < childCount; ++i) {
                ((CheckableRelativeLayout)accountContainer.getChildAt(i)).setChecked(false);
            }
            selectedStudent = null;
        }
        playPanel.setVisibility(GONE);
        recordedPanel.setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);
        playIcon.setImageResource(R.drawable.ic_audio_default);
    }

    /**
     * Names look like Record_<millis>.mp4 in the app's external record folder, so recordings
     * started at different milliseconds get different files.
     */
    private String getNextFileName() {
        return getContext().getExternalFilesDir("record") + File.separator + "Record_" + System.currentTimeMillis() + ".mp4";
    }

    /**
     * Must run before startRecording, since the panel and its TimerView are only set here.
     */
    public void setRecordProgress(View recordProgress) {
        recordingPanel = recordProgress;
        timer = (TimerView)recordingPanel.findViewById(R.id.timer);
    }

    /**
     * Clears the comment, student choice and audio panels before the batch at index replaces
     * currentAudio; the first photo becomes the cover and the count badge shows only above one
     * photo, so 4 photos show 4.
     */
    public void selectAudio(int index) {
        resetRecordingUi();
        currentAudio = PhotoLoader.getInstance(getContext()).getBatch(index);
        String url = currentAudio.getFirstPhotoPath();
        MediaUtils.loadImage(coverImage, url);
        int photoCount = currentAudio.getPhotoCount();
        if (photoCount <= 1) {
            countView.setVisibility(GONE);
        } else {
            countView.setVisibility(VISIBLE);
            countView.setText("" + photoCount);
        }
    }
}
