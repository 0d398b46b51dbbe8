/*
 * Holds product items under goodsDate. The field is typed as ArrayList rather than List, so the
 * setter accepts only that class or a subclass.
 */
package com.norratec.artifact.bean;

import java.util.ArrayList;

public class BrandPageProductBean {
	private ArrayList<BrandDetailItemProductBean> goodsDate;

	public ArrayList<BrandDetailItemProductBean> getGoodsDate() {
		return goodsDate;
	}

	public void setGoodsDate(ArrayList<BrandDetailItemProductBean> goodsDate) {
		this.goodsDate = goodsDate;
	}
}
