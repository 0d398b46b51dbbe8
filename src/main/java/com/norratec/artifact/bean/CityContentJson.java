/*
 * Extends BaseBean with a CityListBean result, which in turn wraps a CityEntity.
 */
package com.norratec.artifact.bean;

public class CityContentJson extends BaseBean {
	private CityListBean result;

	public CityListBean getResult() {
		return result;
	}

	public void setResult(CityListBean result) {
		this.result = result;
	}

	
}
