/*
 * Relation whose display name is its roleName when set, else the plain name; setting a nickname
 * writes roleName instead.
 */
package net.alvatro.circle.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class Role extends Relation {
    public Role(JSONObject json) {
        super(json);
    }

    @Override
    public String getDisplayName() {
        String roleName = getString("roleName");
        return TextUtils.isEmpty(roleName) ? getName() : roleName;
    }

    @Override
    public void setNickName(String nickName) {
        putString("roleName", nickName);
    }
}
