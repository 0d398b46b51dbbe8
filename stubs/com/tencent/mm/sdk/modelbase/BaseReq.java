// Plain stand-in for the WeChat SDK's BaseReq, written for this project.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
