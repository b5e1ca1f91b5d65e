/*
 * Answers the RecordPanel calls for MediaPlayerActivity by reading and writing that activity's
 * fields. It creates the shared class picker popup on first use, shows the share helper for the
 * current record, and starts CommentActivity for a comment. A refresh redraws the record views and
 * the playlist.
 */
package net.alvatro.circle.ui;

import android.content.Intent;

import net.alvatro.circle.model.Activity2;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.model.User;

class CommentActionHandler implements RecordPanel {
    final MediaPlayerActivity activity;

    CommentActionHandler(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public ClassPickerPopup getState() {
        // The popup is made once and kept in activity.playerState, which CommentPickListener later
        // dismisses.
        if (activity.playerState == null) {
            activity.playerState = new ClassPickerPopup(activity);
        }

        return activity.playerState;
    }

    @Override
    public void setRecord(Activity2 record) {
        // The record argument is not used; the share helper always gets the activity's
        // currentRecord.
        activity.shareHelper.setAchievement(activity.currentRecord);
        activity.shareHelper.show();
    }

    @Override
    public void bindRecord(Activity2 record, User user, JsonEntity comment, boolean activitySeries) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("achievement", record.toJSONString());
        intent.putExtra("issuer", user.toJSONString());
        if (comment != null) {
            intent.putExtra("comment", comment.toJSONString());
        }
        // Only a series comment sets this action; otherwise CommentActivity is started with no
        // action.
        if (activitySeries) {
            intent.setAction("action_text_comment");
        }
        // Started for a result with request code 0, so the result comes back to
        // MediaPlayerActivity.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void setEditable(boolean editable) {
        // do nothing
    }

    @Override
    public void refresh() {
        activity.feedbackView.bindRecord(activity.currentRecord);
        activity.headerView.setRecord(activity.currentRecord);
        activity.playlistAdapter.notifyDataSetChanged();
    }
}
