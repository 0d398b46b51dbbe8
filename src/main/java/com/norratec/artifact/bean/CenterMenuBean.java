package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One side-menu row. app_type "1" opens a try-on campaign (location_val is its id),
 * "2" a web page.
 */
public class CenterMenuBean implements Serializable {
    private String menu_name;
    private String app_type;
    private String location_val;

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getLocation_val() {
        return location_val;
    }

    public void setLocation_val(String location_val) {
        this.location_val = location_val;
    }
}
