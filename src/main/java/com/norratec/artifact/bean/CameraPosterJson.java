/*
 * Adds a result list of CameraPosterBean items to BaseBean; the setter keeps the given list
 * reference.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class CameraPosterJson extends BaseBean {
    private List<CameraPosterBean> result;

    public List<CameraPosterBean> getResult() {
        return result;
    }

    public void setResult(List<CameraPosterBean> result) {
        this.result = result;
    }
}
