/*
 * JSON entity for a media file. The File constructor records the absolute path and byte size, and
 * the file counts as local until a non-empty url is set.
 */
package net.alvatro.circle.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.File;

public class MediaFile extends JsonEntity {
    public MediaFile(JSONObject json) {
        super(json);
    }

    public MediaFile(File source) {
        putString("local", source.getAbsolutePath());
        putLong("size", source.length());
    }

    public void setUrl(String url) {
        json.put("url", url);
    }


    public String getLocalPath() {
        return json.getString("local");
    }

    public boolean isLocal() {
        return TextUtils.isEmpty(getUrl());
    }


    public String getDisplayUrl() {
        return isLocal() ? ("file://" + getLocalPath()) : getUrl();
    }

    public String getUrl() {
        return json.getString("url");
    }
}
