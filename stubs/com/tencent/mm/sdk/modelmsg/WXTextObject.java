// Plain stand-in for the WeChat SDK's WXTextObject, written for this project.
package com.tencent.mm.sdk.modelmsg;

public class WXTextObject implements WXMediaMessage.IMediaObject {
    public String text;
}
