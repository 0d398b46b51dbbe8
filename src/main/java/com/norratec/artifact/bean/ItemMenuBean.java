/*
 * Describes one menu entry through seven strings, among them a name, a menu name, images, a source
 * and an application type, plus an isTitle flag. Each accessor reads or writes one field with no
 * conversion. The flag is a primitive boolean, so it starts false, and an entry counts as a title
 * only after setIsTitle(true).
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class ItemMenuBean implements Serializable {

    private String app_type;
    private String from;
    private String images;
    private boolean isTitle;
    /**
     * location_type and location_val are separate strings; nothing here checks that both are set
     * together.
     */
    private String location_type;
    private String location_val;
    private String menu_name;
    private String name;

    public String getApp_type() {
        return app_type;
    }

    public String getFrom() {
        return from;
    }

    public String getImages() {
        return images;
    }

    public String getLocation_type() {
        return location_type;
    }

    public String getLocation_val() {
        return location_val;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public String getName() {
        return name;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setIsTitle(boolean isTitle) {
        this.isTitle = isTitle;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public void setLocation_val(String location_val) {
        this.location_val = location_val;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
