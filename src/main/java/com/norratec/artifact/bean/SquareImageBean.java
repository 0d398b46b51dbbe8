/*
 * Holds one image URL with a list of ImageLabelBean tags and an isInVisible flag.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class SquareImageBean implements Serializable {
    private List<ImageLabelBean> image_tag;
    private String image_url;
    /**
     * A primitive boolean that reads false until setIsInVisible is called; its getter is
     * isInVisible().
     */
    private boolean isInVisible;

    public List<ImageLabelBean> getImage_tag() {
        return image_tag;
    }

    public String getImage_url() {
        return image_url;
    }

    public boolean isInVisible() {
        return isInVisible;
    }

    public void setImage_tag(List<ImageLabelBean> image_tag) {
        this.image_tag = image_tag;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setIsInVisible(boolean isInVisible) {
        this.isInVisible = isInVisible;
    }

}
