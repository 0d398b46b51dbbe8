/*
 * Groups a ScreenBean, a WatchFilterBean and a GoodsData list. GoodsDataResultJson wraps one of
 * these as its result.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class GoodsDataJson {
	ScreenBean screen;
	WatchFilterBean filter;
	/**
	 * This field binds by the property name goodsDate, so renaming these accessors changes which
	 * JSON key is matched.
	 */
	List<GoodsData> goodsDate;

	public ScreenBean getScreen() {
		return screen;
	}

	public void setScreen(ScreenBean screen) {
		this.screen = screen;
	}

	public WatchFilterBean getFilter() {
		return filter;
	}

	public void setFilter(WatchFilterBean filter) {
		this.filter = filter;
	}

	public List<GoodsData> getGoodsDate() {
		return goodsDate;
	}

	public void setGoodsDate(List<GoodsData> goodsDate) {
		this.goodsDate = goodsDate;
	}
}
