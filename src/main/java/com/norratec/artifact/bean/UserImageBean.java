package com.norratec.artifact.bean;

/**
 * Result of userApi/uploadPortrait: the new avatar url.
 */
public class UserImageBean {
    private String portrait;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
