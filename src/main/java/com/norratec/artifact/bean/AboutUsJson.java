/*
 * Response type extending BaseBean whose result field carries one AboutUsBean.
 */
package com.norratec.artifact.bean;

public class AboutUsJson extends BaseBean {
	private AboutUsBean result;

	public AboutUsBean getResult() {
		return result;
	}

	public void setResult(AboutUsBean result) {
		this.result = result;
	}
}
