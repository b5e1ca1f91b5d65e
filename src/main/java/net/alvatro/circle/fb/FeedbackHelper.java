package net.alvatro.circle.fb;

import android.app.Activity;

import com.umeng.fb.FeedbackAgent;

/**
 * Feedback through Umeng: checks the conversation for new replies from the developers.
 */
public class FeedbackHelper {

    /**
     * Syncs the default conversation; a new developer reply is announced on the given screen.
     */
    public static void checkFeedback(Activity activity) {
        // A new agent is made on each call. Nothing is drawn here; any reply is announced by
        // NewReplyListener.
        new FeedbackAgent(activity).getDefaultConversation().sync(new NewReplyListener(activity));
    }
}
