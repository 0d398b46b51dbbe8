package com.norratec.artifact.bean;

/**
 * Watch overlay picture for the try-on camera.
 */
public class TryImageBean {
    private String img_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
