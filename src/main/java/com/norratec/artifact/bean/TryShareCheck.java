package com.norratec.artifact.bean;

/**
 * Share content of a try-on picture; forSale "1" means a sale link is offered.
 */
public class TryShareCheck {
    private String title;
    private String desc;
    private String url;
    private String image;
    private String weibo_tail;
    private String forSale;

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

    public String getForSale() {
        return forSale;
    }

    public void setForSale(String forSale) {
        this.forSale = forSale;
    }
}
