/*
 * Serializable entry of four strings, images_url, app_type, location_type and location_val, each
 * with a getter and setter. HomeCarouselJson carries a list of these entries.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * Description: 首页轮播图的实体类
 */
public class HomeCarouselBean implements Serializable {
    /**
     * The explicit serialVersionUID keeps the serialized identifier fixed across compatible edits
     * to the fields.
     */
    private static final long serialVersionUID = -7031045580266877594L;
    String images_url;
    String app_type;
    /**
     * location_type and location_val are free strings, and nothing here checks that they fit
     * together.
     */
    String location_type;
    String location_val;

    public String getImages_url() {
        return images_url;
    }

    public void setImages_url(String images_url) {
        this.images_url = images_url;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getLocation_val() {
        return location_val;
    }

    public void setLocation_val(String location_val) {
        this.location_val = location_val;
    }
}
