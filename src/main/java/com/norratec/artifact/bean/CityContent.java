/*
 * Pairs a letter string with a CityBean as one Serializable item; the constructor sets both, and
 * the setters can replace either later.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class CityContent implements Serializable {

    /**
     * Kept fixed so that stored serialized forms stay readable; changing it breaks reading them.
     */
    private static final long serialVersionUID = 3943809472114326409L;
    /**
     * 字母名
     */
    private String letter;
    /**
     * 当前项实体
     */
    private CityBean cityBean;

    public CityContent(String letter, CityBean cityBean) {
        this.letter = letter;
        this.cityBean = cityBean;
    }

    public CityBean getCityBean() {
        return cityBean;
    }

    public String getLetter() {
        return letter;
    }

    public void setCityBean(CityBean cityBean) {
        this.cityBean = cityBean;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
}
