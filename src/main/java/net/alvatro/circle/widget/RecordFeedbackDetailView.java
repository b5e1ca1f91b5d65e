/*
 * Expanded feedback for a record: one line with the names of users who liked it, and one full row
 * per comment with avatar, time, text and an optional audio player. bindRecord stores the record
 * in feedbackRecord and calls showRecord, which shows the view, fills the like line and rebuilds
 * the comment rows. Several methods read feedbackRecord, so bindRecord must run before them.
 * Comment rows get reply and long-press listeners built with this view. deleteComment sends an API
 * DELETE, and its callback handles the result. getSelectUsers builds the list of users for the
 * user popup from the session.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.AppSession;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.model.Student;
import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.ClassPickerPopup;
import net.alvatro.circle.ui.RecordPanel;
import net.alvatro.circle.util.DimenUtils;
import net.alvatro.circle.util.MediaUtils;
import net.alvatro.circle.util.TimeFormat;

public class RecordFeedbackDetailView extends LinearLayout {

    Activity2 feedbackRecord;
    AdapterView.OnItemClickListener commentItemClickListener = new SelectUserItemClickListener(this);
    /**
     * Last list passed to updateSelectedUsers; may be null.
     */
    List<User> selectedUsers;
    TextView selectedUsersView;
    private FeedbackUserAdapter selectedUsersAdapter;
    protected LinearLayout commentContainer;
    private AdapterView.OnItemClickListener popupItemClickListener = new ReplyUserItemClickListener(this);

    RecordPanel actionHandler;
    private ClassPickerPopup selectUserPopup;
    ModelWrapper replyComment;


    public RecordFeedbackDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Joins the names with "、", so users A, B and C give "A、B、C". For a null or empty list the
     * view keeps its current visibility and its text is cleared. The icon reads feedbackRecord's
     * like state, so the record must be bound first.
     */
    private void updateSelectedUsers(List<User> users) {
        selectedUsers = users;
        selectedUsersAdapter.notifyDataSetChanged();
        selectedUsersView.setCompoundDrawablesWithIntrinsicBounds(getIconRes(feedbackRecord.getLikeState()), 0, 0, 0);
        if (users != null && users.size() > 0) {
            selectedUsersView.setVisibility(View.VISIBLE);
            int n = users.size();
            StringBuilder builder = new StringBuilder(users.get(0).getName());
            for (int i = 1; i < n; i++) {
                builder.append("、" + users.get(i).getName());
            }
            selectedUsersView.setText(builder.toString() );
        } else {
            selectedUsersView.setText("");
        }
    }


    /**
     * Like states 1 and 2 both get the clicked icon; any other value gets the dropdown icon.
     */
    protected int getIconRes(int likeState) {
        return likeState == 2 || likeState == 1
                ? R.drawable.icon_display_clicked : R.drawable.icon_dropdown_normal;
    }


    /**
     * A reply shows its name as "issuer@replyTo", for example "Ann@Bob". The content row is hidden
     * when the text is empty. Audio comments cap the text at 200dp so it fits beside the player.
     */
    protected View buildCommentView(LayoutInflater inflater, ModelWrapper comment) {
        final View commentView = inflater.inflate(R.layout.record_feedback_item_detail, null);
        final String name = comment.getString("issuerName");
        final String replyTo = comment.getString("replyToIssuerName");
        ((TextView) commentView.findViewById(R.id.comment_name)).setText(name + (replyTo == null ? "" : "@" + replyTo));
        String content = comment.getString("content");
        if (!TextUtils.isEmpty(content)) {
            content = comment.getString("content");
        }
        if (TextUtils.isEmpty(content)) {
            commentView.findViewById(R.id.comment_content).setVisibility(GONE);
        } else {
            ((TextView) commentView.findViewById(R.id.comment_content)).setText(content);
        }
        final ImageView avatar = (ImageView) commentView.findViewById(R.id.avatar);
        MediaUtils.loadImageWithPlaceholder(avatar, comment.getString("issuerAvatar"), R.drawable.default_avatar);
        final TextView tv = (TextView) commentView.findViewById(R.id.comment_time);
        tv.setText(TimeFormat.formatTimeAgo(getContext(), comment.getCreatedAt()));

        if (comment.getFirstAudio() != null) {
            final CommentAudioView audioView = (CommentAudioView) commentView.findViewById(R.id.comment_audio);
            audioView.setVisibility(VISIBLE);
            audioView.setAudio(comment);
            ((TextView) commentView.findViewById(R.id.comment_content)).setMaxWidth(DimenUtils.dpToPx(getContext(), 200));
        }
        return commentView;
    }

    /**
     * The container is emptied first, so calling this again never duplicates rows. The head is
     * skipped on a copy, so the record's own comment list keeps it.
     */
    protected void renderComments(List<ModelWrapper> comments, Activity2 record) {
        commentContainer.removeAllViews();
        comments = new ArrayList<>(comments);
        // The issuer's own text comment at the head of the list is not shown again
        if (comments.size() > 0) {
            ModelWrapper firstComment = comments.get(0);
            if (!TextUtils.isEmpty(firstComment.getString("content")) &&
                    firstComment.getIntValue("issuerId") == feedbackRecord.getObject(User.class, "issuer").getId()) {
                comments.remove(0);
            }
        }
        if (comments.size() > 0) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // Holds the last audio row seen, so text rows between two audio rows are skipped in
            // the chain. For example, audio, text, audio links the first row to the third.
            CommentAudioView previousAudioView = null;
            for (ModelWrapper comment : comments) {
                final View commentView = buildCommentView(inflater, comment);
                commentView.setOnClickListener(new ReplyMenuClickListener(this, comment, record));
                commentView.setOnLongClickListener(new CommentLongClickListener(this, comment, record));
                commentContainer.addView(commentView);
                final CommentAudioView currentView = (CommentAudioView) commentView.findViewById(R.id.comment_audio);
                // Chain audio comments so playback moves on to the next one
                if (comment.getFirstAudio() != null) {
                    if (previousAudioView != null) {
                        previousAudioView.setNextView(currentView);
                    }
                    previousAudioView = currentView;
                }
            }

        }
    }


    /**
     * Unlike the compact view, this one is shown even when there are no likes and no comments.
     */
    void showRecord(Activity2 record) {
        final List<ModelWrapper> comments = record.getComments();
        final List<User> likes = record.getLikes();
        getCommentCount();
        setVisibility(VISIBLE);
        updateSelectedUsers(likes);
        renderComments(comments, record);
    }


    /**
     * The URL comes from the record passed in, which may differ from feedbackRecord. The response
     * goes to RemoveCommentCallback along with this view, the record and the comment.
     */
    void deleteComment(Activity2 feedbackRecord, ModelWrapper comment) {
        new ApiRequest(feedbackRecord.getCommentUrl(comment.getId())).delete(new RemoveCommentCallback(this, feedbackRecord, comment));
    }


    public void bindRecord(Activity2 record) {
        this.feedbackRecord = record;
        showRecord(record);
    }

    protected int getCommentCount() {
        return feedbackRecord.getComments().size();
    }

    /**
     * Created on first use and reused afterwards.
     */
    public ClassPickerPopup getSelectUserPopup() {
        if (selectUserPopup == null) {
            selectUserPopup = new ClassPickerPopup(getContext());
        }
        return selectUserPopup;
    }

    /**
     * For classId 0 the list holds every session student followed by the session user store. For
     * any other id it holds that group's single student, or the user store when the group has no
     * student.
     */
    protected List<User> getSelectUsers() {
        List<User> users = new ArrayList<>();
        final int classId = feedbackRecord.getClassId();
        if (classId == 0) {
            users.addAll(AppSession.getInstance().getStudents());
            users.add(AppSession.getInstance().getUserStore());
        } else {
            Student student = AppSession.getInstance().getGroup(classId).getObject(Student.class, "student");
            if (student == null) {
                users.add(AppSession.getInstance().getUserStore());
            } else {
                users.add(student);
            }
        }
        return users;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views and the adapter are set up here, so updateSelectedUsers and renderComments
        // depend on inflation having finished.
        selectedUsersView = (TextView) findViewById(R.id.selected_user);
        commentContainer = (LinearLayout) findViewById(R.id.record_comment_container);
        selectedUsersAdapter = new FeedbackUserAdapter(this);
        selectedUsersView.setOnClickListener(new SelectUserPopupClickListener(this));
    }

    public void setActionHander(RecordPanel panel) {
        this.actionHandler = panel;
    }
}
