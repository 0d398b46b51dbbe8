/*
 * Serializable data holder for the signed-in user: id, name, avatar, phone-binding mark and a
 * default-avatar flag, each read and written only through its own accessors.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * The signed-in user. checktel "1" means a phone number is bound.
 */
public class UserResultBean implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    /**
     * A string, not a boolean, so a check compares it with the text "1"; it stays null when never
     * set, which does not equal "1".
     */
    private String checktel;
    /**
     * A primitive that reads false until setIs_default_avatar(true) runs; its getter is named
     * is_default_avatar().
     */
    private boolean is_default_avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getChecktel() {
        return checktel;
    }

    public void setChecktel(String checktel) {
        this.checktel = checktel;
    }

    public boolean is_default_avatar() {
        return is_default_avatar;
    }

    public void setIs_default_avatar(boolean is_default_avatar) {
        this.is_default_avatar = is_default_avatar;
    }
}
