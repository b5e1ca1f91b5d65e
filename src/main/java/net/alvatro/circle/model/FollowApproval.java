/*
 * Wraps a follow request read from JSON: the applicant, the target student, a message and a
 * numeric result. It also builds the server path used to approve the request.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class FollowApproval extends JsonEntity {
    public FollowApproval() {
        super(new JSONObject());
    }

    public FollowApproval(JSONObject json) {
        super(json);
    }

    public Relation getApplicant() {
        return getObject(Relation.class, "applicant");
    }

    public int getResult() {
        return getIntValue("result");
    }

    public boolean isApproved() {
        // Only a result of 1 counts as approved; every other value does not.
        return getResult() == 1;
    }

    public int getStudentId() {
        return getStudent().getId();
    }

    public Student getStudent() {
        return getObject(Student.class, "student");
    }

    public String getMessage() {
        return getString("message");
    }

    public String getApprovalPath() {
        // Example: student id 42 gives students/42/followers/approve.
        return String.format("students/%d/followers/approve", getStudentId());
    }
}
