/*
 * Holds a single images_url string for a start image, unchecked and possibly null.
 */
package com.norratec.artifact.bean;

public class StartImage {
    private String images_url;

    public String getImages_url() {
        return images_url;
    }

    public void setImages_url(String images_url) {
        this.images_url = images_url;
    }
}
