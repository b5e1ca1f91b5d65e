/*
 * Wraps an achievement icon's JSON and exposes its "icon_url" value as the icon URL.
 */
package net.alvatro.circle.model;

import com.alibaba.fastjson.JSONObject;

public class AchievementIcon extends JsonEntity {

    public AchievementIcon(JSONObject json) {
        super(json);
    }

    public String getIconUrl() {
        return getString("icon_url");
    }
}
