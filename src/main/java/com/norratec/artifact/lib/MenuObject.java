package com.norratec.artifact.lib;

import java.io.Serializable;

/**
 * One entry of the context menu: a title, an icon resource and a background color resource.
 */
public class MenuObject implements Serializable {
    private String title;
    private int resource;
    private int bgResource;

    public MenuObject(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public int getBgResource() {
        return bgResource;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }
}
