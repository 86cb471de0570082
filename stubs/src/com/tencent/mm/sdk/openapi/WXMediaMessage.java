package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), which no registry serves: what a
 * share shows (title, description, thumbnail) and the page it opens.
 */
public class WXMediaMessage {

    public String title;

    public String description;

    public byte[] thumbData;

    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
