/*
 * A template's JSON wrapper with "content" and "icon" keys, the same names sent as request
 * parameters when templates are added or updated.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class AchievementTemplate extends JsonEntity {

    public AchievementTemplate(JSONObject json) {
        super(json);
    }

    public AchievementTemplate(String content, String tagIcon) {
        putString("icon", tagIcon);
        putString("content", content);
    }

    public String getContent() {
        return getString("content");
    }
    
    public void setContent(String content) {
        putString("content", content);
    }

    public String getIcon() {
        return getString("icon");
    }
    
    public void setIcon(String icon) {
        putString("icon", icon);
    }
}
