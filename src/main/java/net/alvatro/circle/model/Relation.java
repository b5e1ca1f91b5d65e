/*
 * Base for user relations; it adds only getEndpoint, which yields null unless a subclass gives a
 * path.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

/**
 * 关注关系
 */
public class Relation extends User {
    public Relation() {
        super(new JSONObject());
    }

    public Relation(JSONObject json) {
        super(json);
    }

    public String getEndpoint(int uid) {
        return null;
    }
}
