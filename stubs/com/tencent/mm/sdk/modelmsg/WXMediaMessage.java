// Stand-in for Tencent's old WeChat SDK (com.tencent.mm.sdk), which can't be had here: the message shared to WeChat (title, description, thumbnail and the shared object).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
        /** The shared link. */
        String url();
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
