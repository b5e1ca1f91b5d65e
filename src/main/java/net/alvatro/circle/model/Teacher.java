/*
 * Teacher model over JsonEntity that exposes a name and whether a student object is attached.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class Teacher extends JsonEntity {

    public Teacher() {
        super(new JSONObject());
    }

    public Teacher(JSONObject json) {
        super(json);
    }

    public String getName() {
        return getString("name");
    }

    /**
     * True when student is missing or cannot be built as a User.
     */
    public boolean hasNoStudent() {
        return getObject(User.class, "student") == null;
    }
}
