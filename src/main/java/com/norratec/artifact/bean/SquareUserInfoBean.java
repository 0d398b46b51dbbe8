/*
 * Serializable data holder for the current user on the old square pages: id, name and avatar as
 * strings, plus a sign-in flag.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * The current user as the old square pages know it.
 */
public class SquareUserInfoBean implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    /**
     * A primitive, so it reads false until setIs_login(true) runs; its getter is named is_login()
     * rather than following the usual isX form.
     */
    private boolean is_login;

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

    public boolean is_login() {
        return is_login;
    }

    public void setIs_login(boolean is_login) {
        this.is_login = is_login;
    }
}
