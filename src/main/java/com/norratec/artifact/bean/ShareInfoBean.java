/*
 * Holds a ShareFull and a ShareSingle. @JSONField binds them to the payload keys "weibo" and
 * "media" rather than to the field names.
 */
package com.norratec.artifact.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ShareInfoBean {
	@JSONField(name = "weibo")
	private ShareFull full;
	@JSONField(name = "media")
	private ShareSingle single;

    public ShareFull getFull() {
        return full;
    }

    public void setFull(ShareFull full) {
        this.full = full;
    }

    public ShareSingle getSingle() {
        return single;
    }

    public void setSingle(ShareSingle single) {
        this.single = single;
    }
}
