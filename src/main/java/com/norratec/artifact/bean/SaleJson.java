/*
 * Extends BaseBean with a single SaleBean result, held in a package-private field with accessors.
 */
package com.norratec.artifact.bean;

public class SaleJson extends BaseBean {
	SaleBean result;

	public SaleBean getResult() {
		return result;
	}

	public void setResult(SaleBean result) {
		this.result = result;
	}

}
