/*
 * Holds a style as a code string plus a list of type strings, both stored and returned as given.
 * It is the type of the style attached to SquareTitleBean.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class SquareStyleBean implements Serializable {
    private String code;
    private List<String> type;

    public String getCode() {
        return code;
    }

    public List<String> getType() {
        return type;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(List<String> type) {
        this.type = type;
    }
}
