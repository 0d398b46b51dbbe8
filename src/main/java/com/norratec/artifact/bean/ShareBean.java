/*
 * Wraps one ShareCheck value.
 */
package com.norratec.artifact.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ShareBean {
    /**
     * fastjson maps this field to the JSON key check, matching the getCheck and setCheck
     * accessors.
     */
    @JSONField(name = "check")
    private ShareCheck shareCheck;

    public ShareCheck getCheck() {
        return shareCheck;
    }

    public void setCheck(ShareCheck shareCheck) {
        this.shareCheck = shareCheck;
    }

}
