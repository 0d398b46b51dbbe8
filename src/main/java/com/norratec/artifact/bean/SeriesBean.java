/*
 * Describes one series within a brand: ids, name, image id, order, update time, model count, a
 * children string and a list of ModelBean. Five setters (brand_id, children, last_modify,
 * ordernum, sum) turn null into an empty string, while the setters for image_default_id,
 * series_id, series_name and modleList store values as given.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class SeriesBean implements Serializable {
    private static final long serialVersionUID = -5255198673929395995L;

    private String brand_id;

    private String children; // 层级子项目

    private String image_default_id; // 默认图ID

    private String last_modify; // 更新时间

    private List<ModelBean> modleList;

    private String ordernum; // 排序

    private String series_id; // 系列ID

    private String series_name; // 系列名

    private String sum; // 每个系列下型号个数

    public String getBrand_id() {
        return brand_id;
    }

    public String getChildren() {
        return children;
    }

    public String getImage_default_id() {
        return image_default_id;
    }

    public String getLast_modify() {
        return last_modify;
    }

    public List<ModelBean> getModleList() {
        return modleList;
    }

    public String getOrdernum() {
        return ordernum;
    }

    public String getSeries_id() {
        return series_id;
    }

    public String getSeries_name() {
        return series_name;
    }

    public String getSum() {
        return sum;
    }

    /**
     * A null argument is stored as "", so setBrand_id(null) leaves getBrand_id() returning ""; a
     * fresh instance still returns null until this setter runs.
     */
    public void setBrand_id(String value) {
        this.brand_id = value == null ? "" : value;
    }

    public void setChildren(String value) {
        this.children = value == null ? "" : value;
    }

    public void setImage_default_id(String image_default_id) {
        this.image_default_id = image_default_id;
    }

    public void setLast_modify(String value) {
        this.last_modify = value == null ? "" : value;
    }

    public void setModleList(List<ModelBean> modleList) {
        this.modleList = modleList;
    }

    public void setOrdernum(String value) {
        this.ordernum = value == null ? "" : value;
    }

    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public void setSeries_name(String series_name) {
        this.series_name = series_name;
    }

    /**
     * sum is kept as a string, so a count such as "12" must be parsed by the caller, and a null
     * input becomes "", which Integer.parseInt rejects with NumberFormatException.
     */
    public void setSum(String value) {
        this.sum = value == null ? "" : value;
    }

}
