/*
 * Relation for a student the user follows; its endpoint ignores the uid argument and uses the
 * relation's own id.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

// 我关注的学生的路径
public class FollowingRelation extends Relation {
    public FollowingRelation(JSONObject json) {
        super(json);
    }

    @Override
    public String getEndpoint(int uid) {
        return String.format("my/followingStudents/%d", getId());
    }
}
