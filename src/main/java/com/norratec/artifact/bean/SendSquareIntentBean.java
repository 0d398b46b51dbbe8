/*
 * Carries a dataId and a list of SystemTagBean entries as one Serializable object; the list is
 * kept by reference, so callers share it rather than getting a copy.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class SendSquareIntentBean implements Serializable {
    private String dataId;
    private List<SystemTagBean> systemTagList;
    public String getDataId() {
        return dataId;
    }
    public List<SystemTagBean> getSystemTagList() {
        return systemTagList;
    }
    public void setDataId(String dataId) {
        this.dataId = dataId;
    }
    public void setSystemTagList(List<SystemTagBean> systemTagList) {
        this.systemTagList = systemTagList;
    }

    
}
