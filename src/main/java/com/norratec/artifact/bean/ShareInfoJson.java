/*
 * Extends BaseBean with a private ShareInfoBean result that holds both share parts.
 */
package com.norratec.artifact.bean;

public class ShareInfoJson extends BaseBean{
	  private ShareInfoBean result;

	public ShareInfoBean getResult() {
		return result;
	}

	public void setResult(ShareInfoBean result) {
		this.result = result;
	}
}
