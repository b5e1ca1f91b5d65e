/*
 * Composes and publishes an achievement post for a student from typed text, photos (picked or
 * taken with the camera) and a recorded voice clip, all gathered into a PostDraft. onCreate
 * restores camera state, picks the target student, binds the views and creates the draft.
 * handleLaunchAction may then jump straight into the picker, camera or recorder, depending on the
 * intent action. Child-activity results come back through onActivityResult, which feeds images and
 * audio into both galleryEditor and draft and re-evaluates the save button. Audio preview binds
 * the AudioPlayer service on first use, and saveAchievement fills the draft, publishes it and
 * hands off to ShareActivity.
 */
package net.alvatro.circle.ui.parent;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rey.material.app.SimpleDialog;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.media.PlaybackListener;
import net.alvatro.circle.media.SoundPlayer;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.PhotoLoader;
import net.alvatro.circle.model.PostDraft;
import net.alvatro.circle.model.Prefs;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.StudentAchievementRepository;
import net.alvatro.circle.model.Teacher;
import net.alvatro.circle.model.User;
import net.alvatro.circle.model.UserAccount;
import net.alvatro.circle.pick.MediaPickActivity;
import net.alvatro.circle.ui.BaseActivity;
import net.alvatro.circle.ui.ShareActivity;
import net.alvatro.circle.ui.VisibilityControlActivity;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;
import net.alvatro.circle.widget.AudioRecordBottomPopView;
import net.alvatro.circle.widget.AudioRecordView;
import net.alvatro.circle.widget.CommonDialog;
import net.alvatro.circle.widget.GalleryImageEditor;
import net.alvatro.circle.widget.TopicPopup;

/**
 * 发布学生成就
 * 支持图片和语音
 */
public class NewAchievementActivity extends BaseActivity implements View.OnClickListener, PlaybackListener {
    /**
     * Preference key for the one-time record guide; showRecordGuide sets it to false the first
     * time the guide is scheduled.
     */
    private static final String SHOW_RECORD_GUIDE = "showRecordGuide";

    /**
     * Request codes passed to startActivityForResult; each selects one branch in onActivityResult,
     * so they must stay distinct. The result for REQ_PICK_TEACHER is looked up as a student id.
     */
    private static final int REQ_PICK_TEACHER = 201;
    /**
     * 通过选择图库图片进入的请求
     */
    private static final int REQ_PICK_IMAGE = 200;
    /**
     * 拍照请求
     */
    private static final int REQ_PICK_PHOTO_CAMERA = 558;
    /**
     * 成功提交后分享
     */
    private static final int REQ_SHARE_POST = 555;
    /**
     * Its result carries a "visibility" int that replaces visibilityLevel and the label text.
     */
    private static final int REQ_VISIBILITY_CONTROL = 556;
    /**
     * 图片编辑
     */
    private static final int REQ_IMAGE_EDIT = 557;


    /**
     * 发布按钮
     */
    private ImageView saveButton;
    /**
     * 内容文本
     */
    EditText contentEdit;

    /**
     * Shows the selected user's name or the select-student prompt, and carries the up/down arrow
     * toggled by expandPanel and collapsePanel.
     */
    protected TextView titleView;

    /**
     * 切换学生列表的按钮
     */
    protected View toggleButton;

    /**
     * Shows the total clip length after refreshContentVisibility, then the current playback
     * position during onProgress.
     */
    TextView durationText;
    /**
     * Updated on start, pause, resume and reset of playback; playButtonIcon below is only touched
     * by onStopped.
     */
    private ImageView playIcon;
    /**
     * Holds the displayed images; its order must match the draft's photos, because an edited image
     * is replaced at the same index in both.
     */
    protected GalleryImageEditor galleryEditor;

    private View contentPanel;
    private View contentContainer;
    private TextView visibilityLabel;

    /**
     * 语音播放按钮图标
     */
    private ImageView playButtonIcon;

    /**
     * Bound to viewPager in onCreate; the pager's current item is the index used when an edited
     * photo comes back.
     */
    private
    CirclePageIndicator pageIndicator;
    ViewPager viewPager;
    private ProgressBar progressBar;
    TextView hintView;
    /**
     * Lists itemList; expandPanel slides it down from above, collapsePanel slides it back and
     * hides it.
     */
    private ListView dropdownList;

    /**
     * AddTag
     */
    private View addTagButton;

    /**
     * Tag Popup
     */
    private TopicPopup tagPopup;
    /**
     * A new dialog is created on every onDeleteAudio call.
     */
    CommonDialog deleteDialog;

    /**
     * 编辑相关信息
     */
    protected PostDraft draft;


    /**
     * 目标对象列表
     */
    protected List<User> itemList;
    /**
     * Target of the post; null means none chosen yet, and pressing save then opens the list
     * instead of submitting. saveAchievement reads its name and id, so it must be non-null there.
     */
    protected User selectedItem;
    /**
     * Read by the toggle click to decide between expanding and collapsing.
     */
    private boolean panelExpanded;


    /**
     * True while the screen was opened straight into the picker or camera. A non-OK result then
     * finishes the activity, and a successful one clears the flag and shows the guide. It is saved
     * in instance state so it survives recreation.
     */
    protected boolean fromExternalIntent;

    /**
     * 启动拍照的临时 temp file
     */
    private File cameraOutputFile;

    /**
     * Every file in this list is deleted in onDestroy.
     */
    private ArrayList<File> tempFiles = new ArrayList<>();


    /**
     * 摧毁状态
     */
    private volatile boolean released;
    /**
     * 录音状态
     */
    int mediaMode = 0;
    /**
     * Bottom recorder panel opened by onRecord; back press hides it when mediaMode is 0.
     */
    AudioRecordBottomPopView recordPopView;
    AudioRecordView recordView;

    /**
     * Set when save is pressed during recording: the recorder is stopped instead of the post being
     * submitted.
     */
    boolean recordStopped;


    private boolean autoFinish = false;
    private boolean loadingInProgress = false;
    private boolean hasLocation = false;
    private boolean uploading = false;
    long startTime;


    /**
     * Passed to draft.setTags at save time.
     */
    List<String> selectedTags = new ArrayList<>();

    /**
     * 0 shows the public-to-all label and any other value the parent-limited label; the default of
     * 1 starts as parent-limited.
     */
    private int visibilityLevel = 1;
    boolean pendingRecord;

    /**
     * Created on the thread that builds the activity; used to delay the record guide by 1000 ms.
     */
    Handler handler = new Handler();

    /**
     * Filled from the "class" intent extra; classId stays 0 when that extra is absent and is
     * passed to draft.setClassId.
     */
    protected Teacher classInfo = null;
    protected int classId = 0;
    /**
     * 录音文件路径
     */
    String audioFile;

    Runnable recordRunnable = new TimeoutCheckRunnable(this);

    /**
     * playerConnection is handed to bindService in onPlayAudio and unbindService in onDestroy.
     */
    PlaybackListener audioListener = new AudioPlayerListener(this);
    protected ServiceConnection playerConnection = new NewAchievementServiceConnection(this);
    /**
     * Null until the service connection supplies it; onPlayAudio binds the service while it is
     * null, and onDestroy only unbinds when it is set.
     */
    AudioPlayer audioPlayer;
    private boolean audioPlaying;

    /**
     * 显示功能引导
     */
    private void showRecordGuide() {
        // The default of true makes the first run show the guide. The flag is cleared before the
        // delayed post, so the guide is scheduled at most once even if the activity dies during
        // the 1 s wait.
        boolean show = Prefs.getBoolean(SHOW_RECORD_GUIDE, true);
        if (show) {
            Prefs.putBoolean(SHOW_RECORD_GUIDE, false);
            handler.postDelayed(new RecordGuideRunnable(this), 1000);
        }
    }

    /**
     * 处理外部 Action 启动
     */
    private void handleLaunchAction() {
        // Chooses the initial step from the intent action. The picker and camera paths set
        // fromExternalIntent so that cancelling them closes the screen. The record path only opens
        // the recorder panel, and any other action shows the guide.
        Intent intent = getIntent();
        String action = intent.getAction();
        if ("action_pick_image".equals(action)) {
            // The setAction call below replaces the action given here, so the started intent
            // carries "action_picture_only".
            Intent pickIntent = new Intent("luminous.ACTION_MULTIPLE_PICK");
            pickIntent.setClass(this, MediaPickActivity.class);
            pickIntent.setAction("action_picture_only");
            startActivityForResult(pickIntent, REQ_PICK_IMAGE);
            fromExternalIntent = true;
        } else if ("action_pick_from_camera".equals(action)) {
            launchCamera();
            fromExternalIntent = true;
        } else if ("action_record".equals(action)) {
            onRecord(null);
        } else {
            showRecordGuide();
        }
    }

    /**
     * 启动相机
     */
    private void launchCamera() {
        // getExternalFilesDir can return null, for example when external storage is unavailable;
        // the camera is then not launched at all.
        File dir = getExternalFilesDir(null);
        if (dir != null) {
            cameraOutputFile = new File(dir, System.currentTimeMillis() + ".jpg");

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file Uri is passed as EXTRA_OUTPUT so the camera writes into cameraOutputFile.
            // The camera result branch reads that field rather than the result intent.
            Uri photoURI = Uri.fromFile(cameraOutputFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            try {
                // With no camera app installed the exception is swallowed and nothing opens, while
                // the caller still sets fromExternalIntent.
                startActivityForResult(intent, REQ_PICK_PHOTO_CAMERA);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    private void initContentEdit() {
        contentEdit = (EditText) findViewById(R.id.edit_text);
        // The "hint" extra is inserted as real text, not as an EditText hint. It is appended
        // before the watchers are attached, so it does not call updateSaveEnabled while draft is
        // still null.
        String hint = getIntent().getStringExtra("hint");
        if (!TextUtils.isEmpty(hint)) {
            contentEdit.append(hint);
        }

        contentEdit.addTextChangedListener(new HashtagWatcher(this));
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the save button after every edit.
                updateSaveEnabled();
            }
        });
    }

    /**
     * The button depends only on draft content or gallery images; typed text alone does not enable
     * it.
     */
    final void updateSaveEnabled() {
        if (draft.hasContent() || galleryEditor.hasImages()) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }

    private void updateTitle() {
        if (selectedItem == null) {
            titleView.setText(R.string.action_select_student);
        } else {
            titleView.setText(selectedItem.getName());
        }
    }

    /**
     * 删除语音
     */
    final void discardAudio() {
        // Does nothing when the draft has no content. Otherwise it stops any playing audio, sets
        // released, resets the draft and refreshes the audio area and save button.
        if (draft.hasContent()) {
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioPlayer.stop();
            }
            released = true;
            draft.reset();
            refreshContentVisibility();
        }
    }

    final void startPlayback() {
        // Only the converted audio path is played; while it is null there is nothing to play and
        // the icon is left unchanged.
        String playingAudio = draft.convertedAudioPath;
        if (playingAudio == null) {
            return;
        }

        ArrayList<String> files = new ArrayList<>();
        audioPlayer.playUrl(this, playingAudio, "", "");
        playIcon.setImageResource(R.drawable.btn_play_frisch);
    }

    final void resetPlayback() {
        audioPlaying = false;
        playIcon.setImageResource(R.drawable.btn_play);
    }


    @Override
    public void onProgress(float progress) {
        // Progress callbacks are ignored until the player is connected.
        if (audioPlayer == null)
            return;

        int position = audioPlayer.getCurrentPosition();
        if (progressBar != null) {
            // The float progress is truncated, so 42.7 becomes 42.
            progressBar.setProgress((int) progress);
        }
        if (durationText != null) {
            durationText.setText(TimeFormat.formatDuration(position));
        }
    }

    /**
     * audioFile must already hold the recorded path; the audio branch of onActivityResult sets it
     * just before calling this.
     */
    public void saveAudioDuration(int duration) {
        draft.setAudioPath(audioFile);
        draft.duration = duration;
    }

    /**
     * 发表学生成就
     *
     * @param text text
     */
    protected void saveAchievement(String text) {
        // Copies text, visibility, an issuer built from the current account's name and avatar,
        // tags, class id and owner into the draft before publishing it.
        draft.setContent(text);
        draft.setVisibility(visibilityLevel);

        UserAccount curUser = AppSession.getInstance().getUserStore();
        User issuer = new User();
        issuer.putString("name", curUser.getName());
        issuer.putString("avatar", curUser.getAvatarUrl());
        draft.setIssuer(issuer);
        draft.setTags(selectedTags);
        draft.setClassId(classId);
        draft.setOwner(selectedItem);

        draft.publish();
        Intent intent = new Intent(this, ShareActivity.class);
        // studentId is added only for Student owners. The "issuerId" extra below carries
        // selectedItem's id, not the account id.
        if (selectedItem instanceof Student) {
            intent.putExtra("studentId", selectedItem.getId());
        }
        intent.putExtra("name", selectedItem.getName());
        intent.putExtra("issuerId", selectedItem.getId());
        intent.putExtra("id", draft.getDraftId());
        // The share screen is started for a result and this activity finishes right after; the
        // REQ_SHARE_POST branch also calls finish.
        startActivityForResult(intent, REQ_SHARE_POST);
        finish();
        SoundPlayer.play("notice.mp3");
    }

    @Override
    public void onPrepared(AudioPlayer player) {

    }

    @Override
    public void onSeekRestored(AudioPlayer player, float position) {

    }

    @Override
    public void onTrackChanged(AudioPlayer player, String track, String title) {

    }

    @Override
    public void onStopped(AudioPlayer player) {
        // Resets the state and the audio button icon when playback stops.
        audioPlaying = false;
        playButtonIcon.setImageResource(R.drawable.ic_voice_play);
    }

    @Override
    public void onReset(AudioPlayer player) {
        audioPlaying = false;
    }

    @Override
    public void onPaused(AudioPlayer player) {

    }

    @Override
    public void onResumed(AudioPlayer player) {

    }

    /**
     * 加载学生列表
     */
    protected List<User> loadClassList() {
        // Copies every student in the session into a new list, which becomes itemList.
        List<User> values = new ArrayList<>();

        // 加载班级学生信息
        List<Student> students = AppSession.getInstance().getStudents();
        values.addAll(students);
        return values;
    }


    /**
     * 确定当前学生，并加载各学生的成就
     */
    protected boolean loadCurrentStudent() {
        // With exactly one student that student is preselected. Otherwise selectedItem is null and
        // the user must choose. Tags are requested for every student either way. This
        // implementation always returns true.
        List<Student> students = AppSession.getInstance().getStudents();
        if (MediaUtils.listSize(students) == 1) {
            selectedItem = students.get(0);
            StudentAchievementRepository.getInstance().loadStudentTags(students.get(0).getId(), null);
        } else {
            selectedItem = null;
            for (Student student : students) {
                StudentAchievementRepository.getInstance().loadStudentTags(student.getId(), null);
            }
        }

        return true;
    }

    protected boolean validateContent() {
        // Same condition as updateSaveEnabled, with a toast explaining that a photo or audio is
        // needed.
        if (!draft.hasContent() && !galleryEditor.hasImages()) {
            showToast("请加入图片或者音频哦~");
            return false;
        }
        return true;
    }

    public void expandPanel() {
        // Starts the list one full height above its place and animates it down over 200 ms; the
        // overlay is shown alongside it.
        int height = dropdownList.getMeasuredHeight();
        dropdownList.setTranslationY(-height);
        dropdownList.setVisibility(View.VISIBLE);
        dropdownList.animate().translationY(0).setDuration(200).start();
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_up_close, 0);
        View selectionOverlay = findViewById(R.id.selection_overlay);
        selectionOverlay.setVisibility(View.VISIBLE);
        panelExpanded = true;
    }

    public void collapsePanel() {
        // Slides the list up by its height over 200 ms and hides it only when the animation ends.
        // The flag and arrow icon change immediately.
        dropdownList.animate().translationYBy(-dropdownList.getMeasuredHeight()).withEndAction(new Runnable() {
            @Override
            public void run() {
                dropdownList.setVisibility(View.INVISIBLE);
            }
        }).setDuration(200);
        panelExpanded = false;
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_down_open, 0);
    }

    /**
     * 设置相册
     */
    protected void setupGallery() {
        galleryEditor.setActivity(this);
        galleryEditor.setListener(new RetryActionListener(this));
    }

    protected void setupTitleBar() {
        // Must run after setContentView; updateTitle reflects whatever loadCurrentStudent
        // selected.
        this.titleView = (TextView) findViewById(R.id.title);
        this.toggleButton = findViewById(R.id.toggle);

        toggleButton.setVisibility(View.VISIBLE);
        toggleButton.setOnClickListener(this);
        updateTitle();
    }


    /**
     * Without draft content the hint is shown and the audio container hidden. With content the
     * container shows the clip duration and an idle play icon. The save button is re-evaluated in
     * both cases.
     */
    protected void refreshContentVisibility() {
        if (!draft.hasContent()) {
            hintView.setVisibility(View.VISIBLE);
            contentContainer.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.GONE);
            contentContainer.setVisibility(View.VISIBLE);
            durationText.setText(TimeFormat.formatDuration(draft.getDuration()));
            playIcon.setImageResource(R.drawable.btn_play_normal);
        }
        updateSaveEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any non-OK result, whatever the request, closes the screen only when it was opened
        // straight into the picker or camera. For example, backing out of a camera launched by
        // "action_pick_from_camera" finishes the activity; otherwise the result is simply ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            if (fromExternalIntent) {
                fromExternalIntent = false;
                finish();
            }
            return;
        }
        switch (requestCode) {
            // The edited image from "output" replaces the photo at the pager's current index in
            // both the draft and the gallery.
            case REQ_IMAGE_EDIT: {
                if (data != null) {
                    Uri newUri = data.getParcelableExtra("output");
                    draft.replacePhoto(viewPager.getCurrentItem(), newUri);
                    galleryEditor.replaceCurrentImage(newUri);
                }
                break;
            }
            case REQ_PICK_PHOTO_CAMERA: {
                if (fromExternalIntent) {
                    showRecordGuide();
                    fromExternalIntent = false;
                }

                // Uses cameraOutputFile, restored in onCreate if the activity was recreated, and
                // stamps the photo with the current time.
                Uri fileUri = Uri.fromFile(cameraOutputFile);
                galleryEditor.addImage(fileUri.toString());
                draft.addPhoto(fileUri.toString(), new Date());

                updateSaveEnabled();
                break;
            }
            case REQ_PICK_IMAGE: {
                if (fromExternalIntent) {
                    showRecordGuide();
                    fromExternalIntent = false;
                }

                // Parallel arrays: the i-th path is paired with the i-th timestamp, so paths [a,
                // b] need timestamps [t0, t1] and the timestamp array must be at least as long.
                // Without paths, a single "temp_file" photo is used; failing that, the result is
                // read as audio with "voice_len" defaulting to 0.
                String[] paths = data.getStringArrayExtra("all_path");
                long[] timestamps = data.getLongArrayExtra("all_timestamp");
                if (paths != null) {
                    int i = 0;
                    for (String path : paths) {
                        galleryEditor.addImage(path);
                        draft.addPhoto(path, new Date(timestamps[i++]));
                    }
                } else {
                    String photo = data.getStringExtra("temp_file");
                    if (!TextUtils.isEmpty(photo)) {
                        galleryEditor.addImage(photo);
                        draft.addPhoto(photo, new Date());
                    } else {
                        audioFile = data.getStringExtra("audio_file");
                        int duration = data.getIntExtra("voice_len", 0);
                        saveAudioDuration(duration);
                        refreshContentVisibility();
                    }
                }
                updateSaveEnabled();
                break;
            }

            case REQ_PICK_TEACHER: {
                selectedItem = null;
                // An id of 0 leaves selectedItem null and the title back at the prompt.
                int id = data.getIntExtra("result", 0);
                if (id != 0) {
                    selectedItem = AppSession.getInstance().getStudent(id);
                }

                updateTitle();
                break;
            }

            case REQ_SHARE_POST: {
                finish();
                break;
            }

            case REQ_VISIBILITY_CONTROL: {
                // A missing extra yields 0, which shows the public-to-all label.
                visibilityLevel = data.getIntExtra("visibility", 0);
                visibilityLabel.setText(visibilityLevel == 0 ? R.string.make_public_to_all : R.string.limited_to_parent);
                break;
            }
        }
    }

    public void onAddInterview(View v) {
    }

    /**
     * 添加标签点击
     */
    public void onAddTag(View v) {
        // yOffset is the gap from the bottom of contentEdit to the bottom of the menu panel. For
        // example, an edit at y 200 with height 300 ends at 500, and a panel at y 1700 with height
        // 120 ends at 1820, giving 1320. It is passed with x 0 to the popup.
        View bottomPanel = findViewById(R.id.menu_panel);

        int[] editLoc = new int[2];
        contentEdit.getLocationOnScreen(editLoc);
        int y0 = editLoc[1];

        int[] loc = new int[2];
        bottomPanel.getLocationOnScreen(loc);
        int anchor = loc[1] + bottomPanel.getHeight();

        int yOffset = anchor - (y0 + contentEdit.getHeight());
        KeypadInputListener listener = new KeypadInputListener(this);
        tagPopup = new TopicPopup(this, 0, yOffset, listener);
        tagPopup.show();
    }


    @Override
    public void onBackPressed() {
        // With mediaMode 0 and the recorder panel showing, back only hides the panel. Otherwise
        // the screen closes directly only when there is no draft content, no image and mediaMode
        // is 0; typed text alone does not trigger the confirmation dialog.
        if (mediaMode == 0 && recordPopView.isShown()) {
            recordPopView.hide();
        } else {
            if (!draft.hasContent() && !galleryEditor.hasImages() && mediaMode == 0) {
                super.onBackPressed();
            } else {
                final SimpleDialog dialog = new AbandonDialog(this, NewAchievementActivity.this);
                dialog.message("你确定要放弃编辑吗？");
                dialog.negativeAction("继续编辑");
                dialog.positiveActionClickListener(new DialogDismissClickListener(NewAchievementActivity.this, dialog));
                dialog.show();
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Save with no target opens the student list. In mediaMode 1 or 2 it stops the recorder
        // and sets recordStopped without submitting in this call.
        switch (v.getId()) {
            case R.id.toggle: {
                if (panelExpanded) {
                    collapsePanel();
                } else {
                    expandPanel();
                }
                break;
            }

            case R.id.empty_view: {
                break;
            }

            case R.id.save: {
                if (selectedItem == null) {
                    expandPanel();
                } else {
                    // 录音中则先结束录音
                    if (mediaMode == 1 || mediaMode == 2) {
                        recordView.onStop();
                        recordStopped = true;
                    } else {
                        submitAchievement();
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Camera path and launch flag are restored first, because the camera result may be
        // delivered to a recreated instance.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraOutputFile");
            if (cameraPath != null) {
                cameraOutputFile = new File(cameraPath);
            }
            fromExternalIntent = savedInstanceState.getBoolean("fromExternalIntent");
        }

        String classJson = getIntent().getStringExtra("class");
        if (!TextUtils.isEmpty(classJson)) {
            classInfo = new Teacher(JSONObject.parseObject(classJson));
            classId = classInfo.getId();
        }
        // Runs before the layout is set; setupTitleBar later reads the selectedItem chosen here.
        if (!loadCurrentStudent()) {
            finish();
            return;
        }

        setContentView(R.layout.new_achievement_activity);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_action);


        saveButton = (ImageView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        // Disabled until a photo or audio is added.
        saveButton.setEnabled(false);

        contentPanel = findViewById(R.id.content_panel);
        galleryEditor = (GalleryImageEditor) findViewById(R.id.avatar_gallery);
        // Deferred with post so it runs after the current onCreate pass.
        galleryEditor.post(new ToolbarHeightRunnable(this));
        setupGallery();


        setTitle("");
        setupTitleBar();

        hintView = (TextView) findViewById(R.id.hint);
        recordPopView = (AudioRecordBottomPopView) findViewById(R.id.bottom_recorder_panel);
        recordView = (AudioRecordView) findViewById(R.id.audio_record_view);

        addTagButton = findViewById(R.id.add_tag);
        findViewById(R.id.btn_delete).setOnClickListener(new SaveClickListener(this));


        findViewById(R.id.crop_image).setOnClickListener(new EditImageClickListener(this));
        galleryEditor.setOnClickListener(new ToggleClickListener(this));

        contentContainer = findViewById(R.id.content_container);

        playButtonIcon = (ImageView) findViewById(R.id.audio_button_icon);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        durationText = (TextView) findViewById(R.id.duration_text);
        playIcon = (ImageView) findViewById(R.id.play_icon);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.page_indicator);
        viewPager = (ViewPager) findViewById(R.id.pager);
        pageIndicator.setViewPager(viewPager);

        visibilityLabel = (TextView) findViewById(R.id.visibility_label);
        // With the default of 1 the label starts as parent-limited.
        visibilityLabel.setText(visibilityLevel == 0 ? R.string.make_public_to_all : R.string.limited_to_parent);

        initContentEdit();
        View emptyView = findViewById(R.id.empty_view);
        emptyView.setOnClickListener(this);
        // Clicks on the empty view reach onClick, where they are a no-op.
        galleryEditor.setEmptyView(emptyView);

        itemList = loadClassList();
        dropdownList = (ListView) findViewById(R.id.list);

        AchievementAdapter mAdapter = new AchievementAdapter(this);
        dropdownList.setAdapter(mAdapter);
        dropdownList.setOnItemClickListener(new ItemSelectListener(this));
        // Preloads the sound that saveAchievement plays.
        SoundPlayer.getSoundId("notice.mp3");

        // The draft is created only here, after the views. Handlers that read draft must not fire
        // earlier; the hint text is appended before its watchers exist.
        draft = PhotoLoader.getInstance(this).newBatch();
        // Launch actions run only on a fresh start, so recreation does not reopen the picker or
        // camera.
        if (savedInstanceState == null) {
            handleLaunchAction();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app may cause this activity to be destroyed, so its output path must survive
        // recreation.
        if (cameraOutputFile != null) {
            outState.putString("cameraOutputFile", cameraOutputFile.getAbsolutePath());
        }
        outState.putBoolean("fromExternalIntent", fromExternalIntent);
    }

    public void onDeleteAudio(View view) {
        deleteDialog = new CommonDialog(this);
        deleteDialog.setTitleText("删除访谈内容");
        deleteDialog.setMessage("确定要删除访谈内容吗？");
        deleteDialog.setConfirmListener(new CancelClickListener(this));
        deleteDialog.show();
    }


    @Override
    protected void onDestroy() {
        // The listener is removed and the service unbound only if the player ever connected. Temp
        // files are deleted afterwards.
        if (null != audioPlayer) {
            audioPlayer.removeListener(audioListener);
            unbindService(playerConnection);
        }
        released = true;
        for (File file : tempFiles) {
            file.delete();
        }
        super.onDestroy();
    }

    public void onHideSelect(View v) {
        collapsePanel();
    }

    public void onInterviewCancel(View v) {
        onDeleteAudio(v);
    }

    public void onPickPhoto(View view) {
        galleryEditor.openPicker();
    }

    public void onPlayAudio(View view) {
        // An audio path without a converted path means processing is still running, so only a
        // toast is shown. Otherwise playing audio pauses, paused audio resumes, and idle audio
        // either binds the service on first use or starts playback.
        if (draft.hasContent()) {
            if (draft.convertedAudioPath == null && draft.audioPath != null) {
                showToast("正在处理录音，请稍后预览");
            } else {
                if (audioPlayer != null && audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    playIcon.setImageResource(R.drawable.btn_play_hollow);
                } else if (audioPlayer != null && audioPlayer.isPaused()) {
                    audioPlayer.resume();
                    playIcon.setImageResource(R.drawable.btn_play_frisch);
                } else {
                    if (audioPlayer == null) {
                        Intent audioIntent = new Intent(this, AudioPlayer.class);
                        bindService(audioIntent, playerConnection, BIND_AUTO_CREATE);
                    } else {
                        startPlayback();
                    }
                }
            }
        }
    }

    public void onRecord(View view) {
        // Opens the recorder panel with a listener for mode changes.
        recordPopView.show(new ModeChangeListener(this));
    }

    public void onVisibleControl(View view) {
        // Passes the current level so the picker can start from it.
        Intent intent = new Intent(this, VisibilityControlActivity.class);
        intent.putExtra("visibility", visibilityLevel);
        startActivityForResult(intent, REQ_VISIBILITY_CONTROL);
    }


    protected void submitAchievement() {
        // Text is trimmed before saving, so "  hi  " is stored as "hi".
        if (validateContent()) {
            saveAchievement(contentEdit.getText().toString().trim());
        }
    }
}
