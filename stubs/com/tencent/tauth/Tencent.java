// Stand-in for Tencent's QQ open SDK (com.tencent.tauth), which can't be had here: stands in for the QQ app. It keeps each share the app hands it
// (shares(), as "qq" or "qzone" plus the parameters) and answers as QQ does: onComplete with
// {"ret":0}, or onError when a parameter QQ requires is missing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

    private static final List<String> shares = Collections.synchronizedList(new ArrayList<String>());

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Every share handed to QQ, oldest first, as "qq {params}" or "qzone {params}". */
    public static List<String> shares() {
        return new ArrayList<String>(shares);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("qzone", params, listener);
    }

    private void share(String target, Bundle params, IUiListener listener) {
        if (params.getString("targetUrl") == null || params.getString("title") == null) {
            listener.onError(new UiError(-6, "传入参数有误!", "targetUrl and title are required"));
            return;
        }
        StringBuilder sb = new StringBuilder(target).append(" {appId=").append(appId);
        for (String key : params.keySet()) {
            sb.append(", ").append(key).append('=').append(params.get(key));
        }
        shares.add(sb.append('}').toString());
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (Exception e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
