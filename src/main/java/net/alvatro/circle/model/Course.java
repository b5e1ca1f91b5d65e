/*
 * An activity read as a course, exposing its cover URL, name and description from its JSON.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class Course extends Activity2 {

    public Course() {
        super(new JSONObject());
    }

    public Course(JSONObject json) {
        super(json);
    }

    /**
     * Two courses are equal when their ids match; an object of any other type never is.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof Course) {
            return getId() == ((Course) o).getId();
        }
        return false;
    }

    public String getCoverUrl() {
        return getString("coverUrl");
    }
    
    public String getName() {
        return getString("name");
    }

    public String getDescription() {
        return getString("description");
    }
}
