/*
 * Compact feedback summary for a record: one line with the names of users who liked it, and one
 * text row per comment, each read as "name@reply: content". bindRecord stores the record and calls
 * showRecord. showRecord hides the view when the record has neither comments nor likes, and
 * otherwise fills both parts. Row taps and long presses go to listeners built with this view.
 * showUserPopup stores the tapped comment in selectedComment and opens a shared popup near the
 * row, and the popup's item clicks go to CommentOpenListener.
 */
package net.alvatro.circle.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.ModelWrapper;
import net.alvatro.circle.model.User;
import net.alvatro.circle.ui.ClassPickerPopup;
import net.alvatro.circle.util.DimenUtils;

public class RecordFeedbackView extends LinearLayout{

    Activity2 feedbackRecord;
    private List<User> selectedUsers;
    private TextView selectedUsersView;
    protected LinearLayout commentContainer;
    private AdapterView.OnItemClickListener popupItemClickListener = new FeedbackItemClickListener(this);

    ModelWrapper selectedComment;
    private ClassPickerPopup selectUserPopup;

    public RecordFeedbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The name and the separator are colored common blue; the content stays plain. For example,
     * Ann replying to Bob with "hi" gives "Ann@Bob: hi", and without a reply it gives "Ann: hi". A
     * null comment gives empty text.
     */
    private CharSequence buildFeedbackText(JsonEntity comment) {
        if (comment == null) {
            return "";
        } else {
            String name = comment.getString("issuerName");
            String replyTo = comment.getString("replyToIssuerName");
            SpannableStringBuilder sb = new SpannableStringBuilder();
            final int color = getResources().getColor(R.color.common_blue);
            sb.append(DimenUtils.applyColor(getContext(), name, color));
            if (!TextUtils.isEmpty(replyTo)) {
                sb.append("@");
                sb.append(DimenUtils.applyColor(getContext(), replyTo + ": ", color));
            } else {
                sb.append(DimenUtils.applyColor(getContext(), ": ", color));
            }
            if (!TextUtils.isEmpty(comment.getString("content"))) {
                sb.append(comment.getString("content"));
            }
            return sb;
        }
    }

    /**
     * Hides the name line for a null or empty list. Otherwise it shows the names joined with "、",
     * such as "A、B".
     */
    private void updateSelectedUsers(List<User> users) {
        selectedUsers = users;

        if (users == null || users.size() <= 0) {
            selectedUsersView.setVisibility(GONE);
        } else {
            selectedUsersView.setCompoundDrawablesWithIntrinsicBounds(getIconRes(feedbackRecord.getLikeState()), 0, 0, 0);
            if (users != null && users.size() > 0) {
                selectedUsersView.setVisibility(VISIBLE);
                int n = users.size();
                StringBuilder builder = new StringBuilder(users.get(0).getName());
                for (int i = 1; i < n; i++) {
                    builder.append("、" + users.get(i).getName());
                }
                selectedUsersView.setText(builder.toString());
            } else {
                selectedUsersView.setText("");
            }

        }
    }



    /**
     * Stores the comment before showing the popup, so it is in place before any popup item is
     * clicked. The popup's position is the row's y in the window minus 20dp.
     */
    final void showUserPopup(ModelWrapper comment, View view) {
        selectedComment = comment;
        final ClassPickerPopup popup = getSelectUserPopup();
        popup.setItemClickListener(popupListener);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        popup.showAt(location[1] - DimenUtils.dpToPx(getContext(), 20), R.drawable.record_comment_popup_background);
    }


    /**
     * Always the right-arrow icon, whatever the like state.
     */
    protected int getIconRes(int likeState) {
        return R.drawable.icon_display_right;
    }


    /**
     * Audio rows cap the text at 200dp to leave room for the player.
     */
    protected View buildCommentView(LayoutInflater inflater, ModelWrapper comment) {
        final View commentView = inflater.inflate(R.layout.record_feedback_item, null);
        ((TextView) commentView.findViewById(R.id.feedback_text)).setText(buildFeedbackText(comment));
        if (comment.getFirstAudio() != null) {
            final CommentAudioView audioView = (CommentAudioView) commentView.findViewById(R.id.comment_audio);
            audioView.setVisibility(VISIBLE);
            audioView.setAudio(comment);
            ((TextView) commentView.findViewById(R.id.feedback_text)).setMaxWidth(DimenUtils.dpToPx(getContext(), 200));
        }
        return commentView;
    }

    /**
     * Every comment is shown, including the head, and audio rows are not chained here, unlike in
     * the detail view.
     */
    protected void renderComments(List<ModelWrapper> comments, Activity2 record) {
        commentContainer.removeAllViews();
        if (comments.size() > 0) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            for (ModelWrapper comment : comments) {
                final View commentView = buildCommentView(inflater, comment);
                commentView.setOnClickListener(new CommentClickListener(this, comment));
                commentView.setOnLongClickListener(new FeedbackCommentLongClickListener(this, comment, record));
                commentContainer.addView(commentView);
            }

        }
    }


    /**
     * Hidden first, so a record with no comments and no likes leaves the view gone. getLikes must
     * not return null, because its size is read.
     */
    void showRecord(Activity2 record) {
        final List<ModelWrapper> comments = record.getComments();
        final List<User> likes = record.getLikes();
        setVisibility(GONE);
        final int count = getCommentCount();
        if (count != 0 || likes.size() != 0) {
            if (count >= 0 || likes.size() >= 0) {
                setVisibility(VISIBLE);
            }
            updateSelectedUsers(likes);
            renderComments(comments, record);
        }
    }




    public void bindRecord(Activity2 record) {
        this.feedbackRecord = record;
        showRecord(record);
    }

    protected int getCommentCount() {
        return feedbackRecord.getComments().size();
    }

    public ClassPickerPopup getSelectUserPopup() {
        if (selectUserPopup == null) {
            selectUserPopup = new ClassPickerPopup(getContext());
        }
        return selectUserPopup;
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        selectedUsersView = (TextView) findViewById(R.id.selected_user);
        commentContainer = (LinearLayout) findViewById(R.id.record_comment_container);
    }


    /**
     * Although declared last, this field is still set during construction, before showUserPopup
     * can use it.
     */
    private AdapterView.OnItemClickListener popupListener = new CommentOpenListener(this);




}
