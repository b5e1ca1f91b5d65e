/*
 * Listener for a one-off feedback sync that surfaces only the developers' latest answer.
 */
package net.alvatro.circle.fb;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Shows the newest developer reply found by FeedbackHelper.checkFeedback as a toast.
 */
class NewReplyListener implements SyncListener {

    final Activity activity;

    NewReplyListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        // A null or empty list means nothing new; otherwise only the last reply is shown, e.g.
        // index 2 of three.
        if (replies != null && !replies.isEmpty()) {
            Toast.makeText(activity, "反馈有新回复：" + replies.get(replies.size() - 1).content, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sending needs no notice here.
     */
    @Override
    public void onSendUserReply(List<Reply> replies) {
    }
}
