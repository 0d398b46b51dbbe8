/*
 * Serializable holder of five String fields with no logic; values pass unchanged from setters to
 * getters. ShareInfo uses the same names for title, desc, url and image but has no weibo_tail, so
 * that text is not carried over when one is built from the other.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * Share content from share/info: title, desc, url, image and the weibo tail text.
 */
public class ShareCheck implements Serializable {
    private String title;
    private String desc;
    private String url;
    private String image;
    private String weibo_tail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWeibo_tail() {
        return weibo_tail;
    }

    public void setWeibo_tail(String weibo_tail) {
        this.weibo_tail = weibo_tail;
    }
}
