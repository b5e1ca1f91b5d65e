// Stand-in for Umeng's feedback SDK (com.umeng.fb), which can't be had here: the user's feedback conversation, kept in memory for the process. sync() "sends" the user's
// new replies to the stand-in service and fetches the developers' replies posted there
// (postDevReply, for a run or a test acting as the developer).
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final List<Reply> replies = new ArrayList<Reply>();
    private final List<Reply> service = new ArrayList<Reply>();

    public synchronized void addUserReply(String content) {
        replies.add(new Reply(content, Reply.TYPE_USER_REPLY));
    }

    public synchronized List<Reply> getReplyList() {
        return replies;
    }

    /** The developers answer; the user sees it at the next sync. */
    public synchronized void postDevReply(String content) {
        service.add(new Reply(content, Reply.TYPE_DEV_REPLY));
    }

    /** The texts the service has received from the user, oldest first. */
    public synchronized List<String> receivedByService() {
        List<String> texts = new ArrayList<String>();
        for (Reply r : service) {
            if (Reply.TYPE_USER_REPLY.equals(r.type)) {
                texts.add(r.content);
            }
        }
        return texts;
    }

    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<Reply>();
        List<Reply> received = new ArrayList<Reply>();
        synchronized (this) {
            for (Reply r : replies) {
                if (Reply.TYPE_USER_REPLY.equals(r.type) && !r.sent) {
                    r.sent = true;
                    service.add(r);
                    sent.add(r);
                }
            }
            for (Reply r : service) {
                if (Reply.TYPE_DEV_REPLY.equals(r.type) && !r.sent) {
                    r.sent = true;
                    replies.add(r);
                    received.add(r);
                }
            }
        }
        if (listener != null) {
            listener.onSendUserReply(sent);
            listener.onReceiveDevReply(received);
        }
    }
}
