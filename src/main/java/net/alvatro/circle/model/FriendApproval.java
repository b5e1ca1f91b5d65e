/*
 * Approval for friend requests that differs from FollowApproval only in its path, e.g. student 42
 * gives students/42/friends/approve.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class FriendApproval extends FollowApproval {
    public FriendApproval() {
        super(new JSONObject());
    }

    public FriendApproval(JSONObject json) {
        super(json);
    }

    @Override
    public String getApprovalPath() {
        return String.format("students/%d/friends/approve", getStudentId());
    }
}
