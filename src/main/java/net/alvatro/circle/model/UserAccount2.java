package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

/**
 * Adds nothing to Teacher; only wraps the JSON.
 */
public class UserAccount2 extends Teacher {

    public UserAccount2(JSONObject json) {
        super(json);
    }
}
