/*
 * Groups a list of ParameterItemBean entries under one type string; both fields are null until
 * set, and setList keeps the caller's list reference rather than a copy.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class ParameterBean {

    private List<ParameterItemBean> list;
    private String type;
    public List<ParameterItemBean> getList() {
        return list;
    }
    public String getType() {
        return type;
    }
    public void setList(List<ParameterItemBean> list) {
        this.list = list;
    }
    public void setType(String type) {
        this.type = type;
    }

    
}
