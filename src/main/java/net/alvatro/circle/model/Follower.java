/*
 * Relation entry for a follower, adding nothing beyond its JSON constructor.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class Follower extends Relation {
    public Follower(JSONObject json) {
        super(json);
    }
}
