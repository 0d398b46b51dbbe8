package com.norratec.artifact.bean;

/**
 * An action the old web pages send as dawan://{json}: actiontype names it (try,
 * share, filter, citySelector, webclose, blank, back, pageProduct, ...), the other keys are
 * its arguments.
 */
public class TryOnlineBean {
    private String actiontype;
    private String id;
    private int type;
    private String from;
    private String act;
    private String url;
    private String productId;

    public String getActiontype() {
        return actiontype;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
