// Stand-in for Tencent's old WeChat SDK (com.tencent.mm.sdk), which can't be had here: WeChat's answer to a request, as WXEntryActivity receives it.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
