/*
 * Holds three strings, brand, cur and zone, as the tag of an ImageLabelBean; each accessor reads
 * or writes one field with no conversion.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class LabelStringBean implements Serializable {
    private String brand;
    private String cur;
    private String zone;

    public String getBrand() {
        return brand;
    }

    public String getCur() {
        return cur;
    }

    public String getZone() {
        return zone;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
