/*
 * Adds one SettingBean result to what BaseBean holds; getResult returns null until setResult runs.
 */
package com.norratec.artifact.bean;

/**
 * 首页提示
 */
public class SettingJson extends BaseBean {
    private SettingBean result;

    public SettingBean getResult() {
        return result;
    }

    public void setResult(SettingBean result) {
        this.result = result;
    }
}
