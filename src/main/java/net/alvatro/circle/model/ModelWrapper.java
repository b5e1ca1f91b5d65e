/*
 * Post subclass built from a fastjson object, adding no members of its own.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

import net.alvatro.circle.base.Post;

public class ModelWrapper extends Post {

    public ModelWrapper(JSONObject json) {
        super(json);
    }
}
