package com.tencent.mm.opensdk.modelmsg;

/** Stand-in for the WeChat OpenSDK (not served): the shared message (title, text, thumbnail, content). */
public final class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
