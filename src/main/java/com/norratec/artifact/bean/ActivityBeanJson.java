/*
 * Extends BaseBean with a result list of ActivityBean entries. toString prints that list, and each
 * element uses ActivityBean.toString.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class ActivityBeanJson extends BaseBean{
    List<ActivityBean> result;

    public List<ActivityBean> getResult() {
        return result;
    }

    public void setResult(List<ActivityBean> result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ActivityBeanJson{" +
                "result=" + result +
                '}';
    }
}
