/*
 * Result payload whose JSON key "check" maps to a TryShareCheck, read and written through getCheck
 * and setCheck.
 */
package com.norratec.artifact.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class TryShareBean {
	@JSONField(name ="check")
	private TryShareCheck shareCheck;

	public TryShareCheck getCheck() {
		return shareCheck;
	}

	public void setCheck(TryShareCheck shareCheck) {
		this.shareCheck = shareCheck;
	}
	
}
