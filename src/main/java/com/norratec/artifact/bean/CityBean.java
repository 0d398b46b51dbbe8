package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One city. Read by fastjson and, as an entity, from the local city table
 * com_norratec_artifact_bean_CityBean, whose columns are these field names.
 */
public class CityBean implements Serializable {
    private int id;
    private String region_id;
    private String region_name;
    private String pinyin;
    private boolean hot_city;

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
