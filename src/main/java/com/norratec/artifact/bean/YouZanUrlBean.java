/*
 * Holds two link strings, personInfo and home, set and returned without checks. It forms the link
 * half of the user-and-link pair in this package.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class YouZanUrlBean implements Serializable {
    private String personInfo;
    private String home;

    public String getHome() {
        return home;
    }

    public String getPersonInfo() {
        return personInfo;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setPersonInfo(String personInfo) {
        this.personInfo = personInfo;
    }
}
