/*
 * Student form of User, with student-specific like paths, a gender label, and guardians kept
 * beside the JSON.
 */
package net.alvatro.circle.model;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.R;

public class Student extends User {
    /**
     * Guardians live only in this field, not in the JSON, so they do not appear in toJSONString
     * output.
     */
    private List<Role> guardians = new ArrayList<Role>();

    public Student(JSONObject json) {
        super(json);
    }

    /**
     * liked means the activity is already liked, so true picks the undo path. For example,
     * activity 42 with liked true gives activities/42/studentUnlike.
     */
    @Override
    public String getLikePath(int activityId, boolean liked) {
        return liked
            ? String.format("activities/%d/studentUnlike", activityId)
            : String.format("activities/%d/studentLike", activityId);
    }

    public void setGuardians(List<Role> guardians) {
        this.guardians = guardians;
    }

    public void onActivityAdded(Activity2 activity) {
    }

    /**
     * Any gender other than 1 counts as female, including a missing one, which reads as 0.
     * getGenderLabel uses the same test.
     */
    public boolean isFemale() {
        return getIntValue("gender") != 1;
    }

    public String getParentRoleName() {
        return getString("parentRoleName");
    }

    public void setName(String value) {
        putString("name", value);
    }

    public String getStudentCode() {
        return getString("studentCode");
    }

    /**
     * Expects the student_genders array to hold the label for gender 1 first and the label for
     * every other value second.
     */
    public String getGenderLabel(Context context) {
        String[] labels = context.getResources().getStringArray(R.array.student_genders);

        return getIntValue("gender") == 1
               ? labels[0]
               : labels[1];
    }

    public List<Role> getGuardians() {
        return guardians;
    }

    /**
     * Always 1, whatever userType is stored in the JSON.
     */
    @Override
    public int getUserType() {
        return 1;
    }

    public boolean isClass() {
        return getIntValue("isClass") == 1;
    }
}
