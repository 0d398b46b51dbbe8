/*
 * Extends BaseBean with a GoodsDataJson result that holds the screen, filter and goods data.
 */
package com.norratec.artifact.bean;

public class GoodsDataResultJson extends BaseBean {
	GoodsDataJson result;

	public GoodsDataJson getResult() {
		return result;
	}

	public void setResult(GoodsDataJson result) {
		this.result = result;
	}

}
