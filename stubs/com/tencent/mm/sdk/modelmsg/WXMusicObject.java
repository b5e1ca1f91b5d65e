// Stand-in for Tencent's old WeChat SDK (com.tencent.mm.sdk), which can't be had here: a music link (page and audio stream) shared to WeChat.
package com.tencent.mm.sdk.modelmsg;

public class WXMusicObject implements WXMediaMessage.IMediaObject {
    public String musicUrl;
    public String musicDataUrl;

    @Override
    public String url() {
        return musicUrl;
    }
}
