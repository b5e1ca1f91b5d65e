/*
 * Generic JSON entity with no fields of its own; the no-argument form wraps an empty object.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class EmptyModel extends JsonEntity {
    public EmptyModel() {
        super(new JSONObject());
    }

    public EmptyModel(JSONObject json) {
        super(json);
    }
}
