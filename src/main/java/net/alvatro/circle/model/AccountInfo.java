/*
 * A Teacher built from a JSON object, adding no fields or behavior of its own.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class AccountInfo extends Teacher {

    public AccountInfo(JSONObject json) {
        super(json);
    }
}
