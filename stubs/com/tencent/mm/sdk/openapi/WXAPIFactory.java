// Stand-in for Tencent's old WeChat SDK (com.tencent.mm.sdk), which can't be had here: makes the stand-in WeChat handle.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context.getApplicationContext(), appId);
    }
}
