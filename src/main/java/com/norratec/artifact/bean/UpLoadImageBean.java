/*
 * Serializable data holder for an uploaded picture: its name and url, both strings that stay null
 * until set.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * Result of sns/upload/image: the stored picture's name and url.
 */
public class UpLoadImageBean implements Serializable {
    private String image_name;
    private String image_url;

    public String getImage_name() {
        return image_name;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
