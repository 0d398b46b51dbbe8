/*
 * Serializable data holder for one activity entry: an integer id, a name, an integer order value
 * and an image string, each with a plain getter and setter. toString lists all four values, and
 * ActivityBeanJson carries a list of these objects as its result.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class ActivityBean implements Serializable{
    int activity_id;
    String activity_name;
    int order_num;
    String activity_img;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public String getActivity_img() {
        return activity_img;
    }

    public void setActivity_img(String activity_img) {
        this.activity_img = activity_img;
    }

    @Override
    public String toString() {
        // String concatenation prints a null name or image as the text null instead of throwing.
        return "ActivityBean [activity_id=" + activity_id + ", activity_name=" + activity_name + ", order_num=" + order_num + ", activity_img=" + activity_img + "]";
    }



}
