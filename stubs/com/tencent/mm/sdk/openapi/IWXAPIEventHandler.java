// Stand-in for Tencent's old WeChat SDK (com.tencent.mm.sdk), which can't be had here: receives WeChat's requests and answers (WXEntryActivity).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
