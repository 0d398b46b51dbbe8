/*
 * Serializable holder for four poster strings: pimg_id, posters_id, posters_name and posters_url.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * 相机海报bean对象
 */
public class CameraPosterBean implements Serializable {
    /**
     * Pins the version of the serialized form, and Java serialization refuses stored data whose
     * value differs.
     */
    private static final long serialVersionUID = 1793655854784375400L;
    private String pimg_id;
	private String posters_id;
	private String posters_name;
	/**
	 * posters_url is kept as plain text, and nothing here checks that it is a well-formed URL
	 * before it is stored.
	 */
	private String posters_url;
	public String getPimg_id() {
		return pimg_id;
	}
	public String getPosters_id() {
		return posters_id;
	}
	public String getPosters_name() {
		return posters_name;
	}
	public String getPosters_url() {
		return posters_url;
	}
	public void setPimg_id(String pimg_id) {
		this.pimg_id = pimg_id;
	}
	public void setPosters_id(String posters_id) {
		this.posters_id = posters_id;
	}
	public void setPosters_name(String posters_name) {
		this.posters_name = posters_name;
	}
	public void setPosters_url(String posters_url) {
		this.posters_url = posters_url;
	}

}
