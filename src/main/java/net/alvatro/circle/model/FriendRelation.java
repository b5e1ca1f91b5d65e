/*
 * Friend relation whose endpoint nests its id under the given user, e.g. uid 7 and id 9 give
 * students/7/friends/9.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class FriendRelation extends Relation {
    public FriendRelation(JSONObject json) {
        super(json);
    }

    @Override
    public String getEndpoint(int uid) {
        return String.format("students/%d/friends/%d", uid, getId());
    }
}
