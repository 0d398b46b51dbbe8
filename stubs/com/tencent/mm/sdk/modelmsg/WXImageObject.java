// Plain stand-in for the WeChat SDK's WXImageObject, written for this project.
package com.tencent.mm.sdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imageUrl;
}
