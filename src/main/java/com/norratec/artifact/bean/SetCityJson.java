/*
 * Adds one CityBean result to what BaseBean holds; getResult returns null until setResult runs.
 */
package com.norratec.artifact.bean;

/**
 * 获取设置城市
 */
public class SetCityJson extends BaseBean {
    private CityBean result;

    public CityBean getResult() {
        return result;
    }

    public void setResult(CityBean result) {
        this.result = result;
    }
}
