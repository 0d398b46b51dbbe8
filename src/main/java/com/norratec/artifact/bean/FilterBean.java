/*
 * Pairs a filter name with an Android Bitmap. The name accessors are getFilterName and
 * setFilterName although the field is filter_name, while the bitmap accessors keep the field name.
 */
package com.norratec.artifact.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class FilterBean implements Serializable{

	private static final long serialVersionUID = 1793655854784375400L;
	private String filter_name;
	private Bitmap filter_bitmap;


	public String getFilterName() {
		return filter_name;
	}
	public Bitmap getFilter_bitmap() {
		return filter_bitmap;
	}
	public void setFilterName(String filter_name) {
		this.filter_name = filter_name;
	}
	public void setFilter_bitmap(Bitmap filter_bitmap) {
		this.filter_bitmap = filter_bitmap;
	}

}
