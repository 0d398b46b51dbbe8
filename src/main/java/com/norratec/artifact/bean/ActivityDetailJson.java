/*
 * Extends BaseBean with one ActivityDetailResultBean as its result, read and replaced through a
 * getter and setter.
 */
package com.norratec.artifact.bean;

public class ActivityDetailJson extends BaseBean{
    ActivityDetailResultBean result;

    public ActivityDetailResultBean getResult() {
        return result;
    }

    public void setResult(ActivityDetailResultBean result) {
        this.result = result;
    }
}
