/*
 * A Teacher built from JSON, adding nothing of its own.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class StudentClass extends Teacher {

    public StudentClass(JSONObject json) {
        super(json);
    }
}
