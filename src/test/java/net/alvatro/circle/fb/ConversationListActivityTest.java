/*
 * Runs the feedback flow end to end under Robolectric. The profile screen's feedback button yields
 * the intent that starts ConversationListActivity, and its send button posts the typed text into
 * the default Conversation of FeedbackAgent. A developer reply posted on that conversation is then
 * checked twice: FeedbackHelper.checkFeedback, called from an unrelated activity, must announce
 * it, and the screen's list adapter must show it.
 */
package net.alvatro.circle.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.alvatro.circle.R;
import net.alvatro.circle.ui.MyProfileActivity;

/**
 * Feedback from my profile: the user's message reaches the feedback service, and a developer's answer is shown
 * on the conversation screen and announced by FeedbackHelper.checkFeedback.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {

    @Test
    public void feedbackFromProfileReachesServiceAndAnswerIsShown() {
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        profile.findViewById(R.id.feedback).performClick();
        // The intent the profile started is reused, so the conversation screen opens exactly as
        // the profile opens it.
        Intent opened = shadowOf(profile).getNextStartedActivity();
        ConversationListActivity screen = Robolectric.buildActivity(ConversationListActivity.class, opened).setup().get();
        // This conversation object is used in both halves of the test: the send is checked through
        // receivedByService, and the developer reply is posted onto it.
        Conversation conversation = new FeedbackAgent(screen).getDefaultConversation();
        ((EditText) screen.findViewById(R.id.feedback_input)).setText("照片上传太慢了");
        screen.findViewById(R.id.feedback_send).performClick();
        assertTrue(conversation.receivedByService().contains("照片上传太慢了"));
        // After a successful send the input box must be empty.
        assertEquals("", ((EditText) screen.findViewById(R.id.feedback_input)).getText().toString());

        conversation.postDevReply("已经优化，请更新后再试");
        // A bare Activity shows that checkFeedback announces the reply with a toast whichever
        // screen is in front.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        FeedbackHelper.checkFeedback(other);
        assertEquals("反馈有新回复：已经优化，请更新后再试", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) screen.findViewById(R.id.feedback_list);
        // The reply is read from the last adapter position, count - 1.
        Object last = list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("已经优化，请更新后再试", ((com.umeng.fb.model.Reply) last).content);
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        ConversationListActivity screen = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        // The reply count is taken before the send so that whitespace-only input can be shown to
        // add nothing.
        int before = new FeedbackAgent(screen).getDefaultConversation().getReplyList().size();
        ((EditText) screen.findViewById(R.id.feedback_input)).setText("   ");
        screen.findViewById(R.id.feedback_send).performClick();
        assertEquals(before, new FeedbackAgent(screen).getDefaultConversation().getReplyList().size());
    }
}
