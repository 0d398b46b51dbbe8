/*
 * Serializable model record: String fields plus three AllWatchPItem values, each wrapping one
 * property's name. A Serializable class needs serializable fields, and AllWatchPItem implements
 * Serializable, so a model and its properties can be written as one object.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One model of a series, with its p_8/p_9/p_22 property values.
 */
public class ModelBean implements Serializable {
    private String id;
    private String name;
    private String model_name;
    private String model_log;
    private String price;
    /**
     * A property absent from the data leaves its field null, so reading getP_8().getName() needs a
     * null check first; the same holds for p_9 and p_22.
     */
    private AllWatchPItem p_8;
    private AllWatchPItem p_9;
    private AllWatchPItem p_22;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getModel_log() {
        return model_log;
    }

    public void setModel_log(String model_log) {
        this.model_log = model_log;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public AllWatchPItem getP_8() {
        return p_8;
    }

    public void setP_8(AllWatchPItem p_8) {
        this.p_8 = p_8;
    }

    public AllWatchPItem getP_9() {
        return p_9;
    }

    public void setP_9(AllWatchPItem p_9) {
        this.p_9 = p_9;
    }

    public AllWatchPItem getP_22() {
        return p_22;
    }

    public void setP_22(AllWatchPItem p_22) {
        this.p_22 = p_22;
    }
}
