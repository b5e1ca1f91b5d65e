// Stand-in for Tencent's old WeChat SDK (com.tencent.mm.sdk), which can't be had here: a request handed to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    /** The command number WeChat uses for this kind of request. */
    public abstract int getType();
}
