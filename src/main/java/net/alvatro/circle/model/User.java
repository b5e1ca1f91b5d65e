/*
 * Base user model over JsonEntity that reads names, avatar, signature and type from the JSON, with
 * equality decided by server id. Relation entries are kept in a plain field beside the JSON.
 */
package net.alvatro.circle.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.alvatro.circle.ui.ResizedImageUrl;

public class User extends JsonEntity {
    private List<Relation> entries = new ArrayList<Relation>();

    public User() {
        super(new JSONObject());
    }

    public User(JSONObject json) {
        super(json);
    }

    /**
     * Prefers nickName. An empty or missing nickname falls back to getName, which never returns
     * null.
     */
    public String getDisplayName() {
        String value = getString("nickName");
        return TextUtils.isEmpty(value) ? getName() : value;
    }

    /**
     * Returns the same path whatever liked is; Student overrides this with separate like and
     * unlike paths.
     */
    public String getLikePath(int activityId, boolean liked) {
        return String.format("activities/%d/like", activityId);
    }

    public void setNickName(String value) {
        putString("nickName", value);
    }

    public void setUserType(int value) {
        putInt("userType", value);
    }

    public void setAvatar(String url) {
        json.put("avatar", url);
    }

    /**
     * Entries are never written into the JSON, so they are not part of its serialised form.
     */
    public void setEntries(List<Relation> entries) {
        this.entries = entries;
    }

    public void setActivities(List<Activity2> value) {
        putList("activities", value);
    }

    /**
     * Two users with the same id are equal whatever their other fields hold. Users whose id reads
     * 0 all compare equal.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof User && ((User) o).getId() == getId();
    }

    /**
     * Defaults to 0 when the key is absent.
     */
    public int getUserType() {
        return getInt("userType", 0);
    }

    public String getName() {
        String name = getString("name");
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getNamePinyin() {
        return getString("namePinyin");
    }

    @Override
    public int hashCode() {
        return getId();
    }

    /**
     * Asks for a 200 by 200 variant of the stored avatar URL.
     */
    public String getAvatarUrl() {
        String avatar = getString("avatar");
        return ResizedImageUrl.resizeUrl(avatar, 200, 200);
    }

    public void setSignature(String value) {
        putString("signature", value);
    }

    public List<Relation> getEntries() {
        return entries;
    }

    public String getSignature() {
        String value = getString("signature");
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
