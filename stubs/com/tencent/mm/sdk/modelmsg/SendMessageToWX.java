// Stand-in for Tencent's old WeChat SDK (com.tencent.mm.sdk), which can't be had here: a share to a WeChat chat (session) or to Moments (timeline).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendMessageToWX {

    public static final int COMMAND = 2;

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;

        @Override
        public int getType() {
            return COMMAND;
        }
    }

    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return COMMAND;
        }
    }
}
