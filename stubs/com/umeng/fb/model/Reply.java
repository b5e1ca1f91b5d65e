// Stand-in for Umeng's feedback SDK (com.umeng.fb), which can't be had here: one message of a feedback conversation, from the user or from the developers.
package com.umeng.fb.model;

public class Reply {
    public static final String TYPE_USER_REPLY = "user_reply";
    public static final String TYPE_DEV_REPLY = "dev_reply";

    public final String content;
    public final String type;
    public final long created_at;
    boolean sent;

    Reply(String content, String type) {
        this.content = content;
        this.type = type;
        this.created_at = System.currentTimeMillis();
    }
}
