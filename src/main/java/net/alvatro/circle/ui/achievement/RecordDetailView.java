/*
 * Shows one record in full: bindRecord keeps the record, its first audio and its student list,
 * then shows the media, rebinds the feedback panel and sets the private hint. Media appear either
 * as a slider at given indexes or as a single media view. The child views are looked up in
 * onFinishInflate, so bindRecord, showFeedback, setActionHandler and setAudioPlayer can only be
 * used after inflation has finished. The audio player goes to both media views, so whichever one
 * is visible can play.
 */
package net.alvatro.circle.ui.achievement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.media.AudioPlayer;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AudioAttachment;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.ui.RecordPanel;
import net.alvatro.circle.widget.MediaDetailView;
import net.alvatro.circle.widget.MediaSlideView;
import net.alvatro.circle.widget.RecordFeedbackDetailView;

/**
 * 记录的详细界面，包含媒体和反馈区域
 */
public class RecordDetailView extends LinearLayout {

    private Context context;
    private RecordFeedbackDetailView feedbackView;
    private MediaSlideView slideView;
    private MediaDetailView detailView;
    private View privateHint;

    protected Activity2 record;
    protected List<Student> students;
    protected AudioAttachment author;
    private RecordPanel actionHandler;

    public RecordDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 只刷新反馈区域
     */
    public void showFeedback(Activity2 record) {
        feedbackView.bindRecord(record);
    }

    public void bindRecord(Activity2 record, int[] mediaIndex) {
        this.record = record;
        // author holds the record's first audio attachment, not a person.
        this.author = record.getFirstAudio();
        this.students = this.record.getList(Student.class, "students");
        showMedia(mediaIndex);
        feedbackView.bindRecord(record);
        // The private hint shows for a record that only the family can see.
        if (!record.isPublic()) {
            privateHint.setVisibility(VISIBLE);
        } else {
            privateHint.setVisibility(GONE);
        }
    }

    /**
     * A null mediaIndex shows the single media view; any array, even an empty one, shows the
     * slider and is passed to it. In both cases the footer shows only when the record was issued
     * by the current user.
     */
    protected void showMedia(int[] mediaIndex) {
        if (mediaIndex == null) {
            slideView.setVisibility(GONE);
            detailView.setVisibility(VISIBLE);
            detailView.setShowFooter(record.isIssuedByMe());
            detailView.setMediaItem(record);
        } else {
            slideView.setVisibility(VISIBLE);
            detailView.setVisibility(GONE);
            slideView.setShowFooter(record.isIssuedByMe());
            slideView.bind(record, mediaIndex);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        context = getContext();
        feedbackView = (RecordFeedbackDetailView) findViewById(R.id.record_feedback_panel);
        slideView = (MediaSlideView) findViewById(R.id.media_slider);
        // The slider's image row layout is set once, here, before any record can be bound.
        slideView.setImageItemLayout(R.layout.media_slide_image_panel_v2);
        detailView = (MediaDetailView) findViewById(R.id.media_view);
        privateHint = findViewById(R.id.private_hint);

    }

    public void setActionHandler(RecordPanel actionPanel) {
        this.actionHandler = actionPanel;
        // Of the children found here, only the feedback panel receives the handler.
        feedbackView.setActionHander(actionHandler);
    }

    public void setAudioPlayer(AudioPlayer audioPlayer) {
        slideView.setAudioPlayer(audioPlayer);
        detailView.setAudioPlayer(audioPlayer);
    }
}
