/*
 * Holds two strings, name and Ename; setEname assigns the capitalised field directly because its
 * parameter ename differs in case.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class LabelZoneBean implements Serializable {
    private String Ename;
    private String name;

    public String getEname() {
        return Ename;
    }

    public String getName() {
        return name;
    }

    public void setEname(String ename) {
        Ename = ename;
    }

    public void setName(String name) {
        this.name = name;
    }
}
