/*
 * Finishes posting a comment on a record's detail screen. On success it returns the updated record
 * JSON as the activity result, refreshes the feedback view from it, and resets the comment input
 * to its plain state. On failure it only reports the error.
 */
package net.alvatro.circle.ui;

import android.app.Activity;
import android.content.Intent;

import net.alvatro.circle.R;
import net.alvatro.circle.api.ApiCallback;
import net.alvatro.circle.api.ApiException;
import net.alvatro.circle.api.ApiRequest;
import net.alvatro.circle.model.JsonEntity;
import net.alvatro.circle.util.ErrorHandler;

class CommentPostCallback implements ApiCallback {
    final RecordDetailActivity activity;

    CommentPostCallback(RecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ApiRequest request, ApiException error, JsonEntity result) {
        if (error == null) {
            // The response's "activity" object goes back to the launching screen with RESULT_OK as
            // the "updated_record" extra.
            Intent details = new Intent();
            JsonEntity recordJson = result.getChild("activity");
            String json = recordJson.toJSONString();
            details.putExtra("updated_record", result.getChild("activity").toJSONString());
            activity.setResult(Activity.RESULT_OK, details);

            activity.record.setJson(result.getChild("activity").getJson());
            activity.detailView.showFeedback(activity.record);
            activity.commentInput.setText("");
            // The scroll is skipped only while a player exists and is playing; a null player
            // counts as not playing.
            if (activity.audioPlayer == null || !activity.audioPlayer.isPlaying()) {
                activity.scrollToBottom();
            }
            // Clearing replyTo and restoring the "评论" (comment) hint and the record button label
            // ends reply mode, so the next comment is no longer tied to the earlier reply target.
            activity.replyTo = null;
            activity.commentInput.setHint("评论");
            activity.recordButton.setText(R.string.record_comment);
        } else {
            ErrorHandler.handleApiError(activity, error);
        }
    }
}
