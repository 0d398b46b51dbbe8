/*
 * Holds an author's avatar, username and default-avatar flag, all as strings.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class SayWatchItemAuthorBean implements Serializable {
    private String avatar;
    /**
     * Stored as text, so check it with "1".equals(...) rather than ==; a null value matches
     * neither documented code.
     */
    private String is_default_avatar;// 是否是默认头像 0：否 1：是
    private String username;

    public String getAvatar() {
        return avatar;
    }

    public String getIs_default_avatar() {
        return is_default_avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIs_default_avatar(String is_default_avatar) {
        this.is_default_avatar = is_default_avatar;
    }

    public void setUsername(String username) {
        this.username = username;
    }

}
