/*
 * Response type extending BaseBean whose result field carries one BrandDetailBean.
 */
package com.norratec.artifact.bean;

public class BrandDetailJson extends BaseBean {

	private BrandDetailBean result;

	public BrandDetailBean getResult() {
		return result;
	}

	public void setResult(BrandDetailBean result) {
		this.result = result;
	}

}
