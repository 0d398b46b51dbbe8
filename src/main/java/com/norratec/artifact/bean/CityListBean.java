/*
 * Holds the CityEntity letter index in city_list. CityContentJson carries one of these as its
 * result.
 */
package com.norratec.artifact.bean;

public class CityListBean {
	private CityEntity city_list;

	public CityEntity getCity_list() {
		return city_list;
	}

	public void setCity_list(CityEntity city_list) {
		this.city_list = city_list;
	}

}
