/*
 * Holds one gallery entry as four strings: ad_type, img_link, link and name. The setters store
 * values unchanged with no checks, so an empty or null link reaches callers as given, and ad_type,
 * being text, must be compared with equals.
 */
package com.norratec.artifact.bean;

public class SquareGalleryBean {
    private String ad_type;
    private String img_link;
    private String link;
    private String name;

    public String getAd_type() {
        return ad_type;
    }

    public String getImg_link() {
        return img_link;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setImg_link(String img_link) {
        this.img_link = img_link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

}
