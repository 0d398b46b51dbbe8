/*
 * Serializable holder for three string values: images, location_id and location_type.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * 挂售/挂卖/挂购 数据保存的实体类
 */
public class AlertSaleBean implements Serializable {
	/**
	 * All three fields are plain strings that stay null until set, and nothing here checks or
	 * parses their format.
	 */
	private String images;
	private String  location_id;
	private String location_type;

	public String getImages() {
		return images;
	}

	public String getLocation_id() {
		return location_id;
	}

	public String getLocation_type() {
		return location_type;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	public void setLocation_type(String location_type) {
		this.location_type = location_type;
	}
}
