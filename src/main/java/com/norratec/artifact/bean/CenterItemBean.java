/*
 * Serializable item pairing one CenterClazzBean classification with a list of CenterMenuBean menu
 * entries. CenterMenuJson holds a list of these items as its result.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 个人中心的bean
 */
public class CenterItemBean implements Serializable {
    /**
     * The explicit serialVersionUID keeps the serialization identifier stable when fields change
     * in compatible ways.
     */
    private static final long serialVersionUID = -7479261580286432435L;

    private CenterClazzBean classification;
    private List<CenterMenuBean> classification_menu;

    public CenterClazzBean getClassification() {
        return classification;
    }

    public void setClassification(CenterClazzBean classification) {
        this.classification = classification;
    }

    public List<CenterMenuBean> getClassification_menu() {
        return classification_menu;
    }

    public void setClassification_menu(List<CenterMenuBean> classification_menu) {
        this.classification_menu = classification_menu;
    }
}
