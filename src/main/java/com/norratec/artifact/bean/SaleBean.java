package com.norratec.artifact.bean;

/**
 * Sale link of a try-on campaign: its text, link and colour as hex "RRGGBB".
 */
public class SaleBean {
    private String name;
    private String href;
    private String color;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
