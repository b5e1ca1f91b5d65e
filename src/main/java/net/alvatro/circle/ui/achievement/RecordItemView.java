/*
 * List row for one record: bindRecord fills the header, action bar, media, feedback panel and
 * public hint, then chooses between the owner panel for local records and the normal action panel.
 * Views are found in onFinishInflate, and setActionHandler must come after inflation because it
 * passes the handler to the action bar built there. PopupItemClickListener reads record,
 * selectedRole, actionHandler and buttonListener directly from this view.
 */
package net.alvatro.circle.ui.achievement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.ActivityManager;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.ui.RecordPanel;
import net.alvatro.circle.widget.MediaView;
import net.alvatro.circle.widget.PhotoCardActions;
import net.alvatro.circle.widget.RecordFeedbackView;
import net.alvatro.circle.widget.RecordHeaderView;

/**
 * 记录列表中的单项视图
 */
public class RecordItemView extends LinearLayout implements View.OnClickListener {

    private Context context;
    RecordHeaderView header;
    RecordFeedbackView feedbackView;
    MediaView media;
    protected TextView titleView;
    TextView actionButton;
    PhotoCardActions actions;
    View ownerPanel;
    View normalPanel;
    View extraPanel;

    protected Activity2 record;
    protected List<Student> students;
    protected AudioAttachment author;
    RecordPanel actionHandler;
    /**
     * Role that a popup row tap passes to the button listener, together with the record and the
     * tapped student.
     */
    JsonEntity selectedRole;
    protected OnRecordButtonClickListener buttonListener;
    /**
     * A single popup listener per view, created with the view and holding it as owner.
     */
    private AdapterView.OnItemClickListener popupItemClickListener = new PopupItemClickListener(this);

    public RecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads actionHandler at bind time, so a handler set after bindRecord reaches the media view
     * only on the next bind.
     */
    protected void bindMedia() {
        media.setShowFooter(record.isIssuedByMe());
        media.bind(record);
        media.setActionHandler(actionHandler);
    }

    public void bindRecord(Activity2 record) {
        this.record = record;
        this.author = record.getFirstAudio();
        header.setRecord(record);
        // The action bar built in onFinishInflate gets the record, so its buttons act on the
        // record now bound.
        actions.setItem(record);
        students = this.record.getList(Student.class, "students");
        bindMedia();
        feedbackView.bindRecord(record);
        findViewById(R.id.public_hint).setVisibility(record.isPublic() ? VISIBLE : GONE);
        // Local records not yet on the server show the owner panel with a retry button; all other
        // records show the normal action panel.
        if (record.isLocal()) {
            ownerPanel.setVisibility(VISIBLE);
            normalPanel.setVisibility(GONE);
            // The listener is attached only when the upload failed; when it did not, a listener
            // from an earlier bind may remain, which is why onClick checks the same condition
            // again.
            if (record.isFailed()) {
                actionButton.setText(R.string.note_save);
                actionButton.setOnClickListener(this);
                extraPanel.setVisibility(VISIBLE);
            } else {
                actionButton.setText(R.string.note_save_off);
                extraPanel.setVisibility(GONE);
            }
        } else {
            ownerPanel.setVisibility(GONE);
            normalPanel.setVisibility(VISIBLE);
        }
    }

    /**
     * Does nothing here; subclasses may override it.
     */
    protected void setProgress(float progress) {
    }

    @Override
    public void onClick(View v) {
        // Only the primary tool button is handled; clicks from any other view fall through and are
        // ignored.
        switch (v.getId()) {
            case R.id.tool_primary_button:
                // Repeats the bind-time check because a reused view can keep a listener from a
                // record whose upload had failed.
                if (record.isLocal() && record.isFailed()) {
                    // Resaving goes through the ActivityManager singleton; the panels here stay as
                    // they are until the next bindRecord.
                    ActivityManager.getInstance().saveActivity(record);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = (RecordHeaderView)findViewById(R.id.header_view);
        context = getContext();
        // The action helper is created here rather than in the constructor because it binds to the
        // inflated action panel.
        actions = new PhotoCardActions();
        normalPanel = findViewById(R.id.action_panel);
        actions.bind(getContext(), (ViewGroup) normalPanel);
        feedbackView = (RecordFeedbackView)findViewById(R.id.record_feedback_panel);
        media = (MediaView) findViewById(R.id.media_view);
        titleView = (TextView)findViewById(R.id.article_title);
        actionButton = (TextView)findViewById(R.id.tool_primary_button);
        ownerPanel = findViewById(R.id.panel_student_context);
        extraPanel = findViewById(R.id.panel_student_action);
    }

    public void setActionHandler(RecordPanel actionPanel) {
        this.actionHandler = actionPanel;
        // Only the action bar receives the handler here; the media view picks it up in bindMedia.
        actions.setHost(actionHandler);
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        media.setAudioPlayer(audioPlayer);
    }

    public void setOnButtonClickListener(OnRecordButtonClickListener buttonClickListener) {
        // A null listener is allowed; a popup tap then only closes the popup.
        this.buttonListener = buttonClickListener;
    }
}
