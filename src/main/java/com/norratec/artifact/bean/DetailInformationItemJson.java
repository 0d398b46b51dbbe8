/*
 * Extends BaseBean with one DetailInformationItemBean result, stored and returned by reference.
 */
package com.norratec.artifact.bean;

public class DetailInformationItemJson extends BaseBean {

	private DetailInformationItemBean result;

	public DetailInformationItemBean getResult() {
		return result;
	}

	public void setResult(DetailInformationItemBean result) {
		this.result = result;
	}

}
