/*
 * Shows the default Umeng feedback conversation as a list and lets the user add a reply to it. The
 * conversation is synced once when the screen opens and again after each send, with this activity
 * as the listener. Both listener callbacks only redraw the list from the list the adapter was
 * given, so the adapter is never replaced.
 */
package net.alvatro.circle.fb;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.BaseActivity;

/**
 * Feedback screen, opened from my profile: the conversation with the developers and a box to
 * send a new message. Opening the screen fetches new replies.
 */
public class ConversationListActivity extends BaseActivity implements View.OnClickListener, SyncListener {

    Conversation conversation;
    ReplyAdapter adapter;
    EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_conversation);
        conversation = new FeedbackAgent(this).getDefaultConversation();
        // The adapter keeps the list returned here for the screen's whole life; the sync callbacks
        // below never give it a new one.
        adapter = new ReplyAdapter(conversation.getReplyList());
        ((ListView) findViewById(R.id.feedback_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.feedback_input);
        findViewById(R.id.feedback_send).setOnClickListener(this);
        // Passing this activity makes onReceiveDevReply and onSendUserReply below run for this
        // sync.
        conversation.sync(this);
    }

    /**
     * Empty text is not sent.
     */
    @Override
    public void onClick(View v) {
        // Trimming first means input of only spaces counts as empty and is dropped.
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The reply is added to the conversation, the box is cleared, and the sync that follows
        // sends it and ends in a redraw.
        conversation.addUserReply(text);
        input.setText("");
        conversation.sync(this);
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        adapter.notifyDataSetChanged();
    }
}
