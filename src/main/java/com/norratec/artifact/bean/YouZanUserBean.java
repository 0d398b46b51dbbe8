/*
 * Serializable data holder for the shop user record: id, login name, nickname, avatar, gender and
 * telephone, all kept as strings with a getter and setter each.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * The user record the shop SDK is signed in with.
 */
public class YouZanUserBean implements Serializable {
    private String user_id;
    private String user_name;
    private String nick_name;
    private String avatar;
    /**
     * Gender is held as text, not an enum or number, so it is stored exactly as it is set.
     */
    private String gender;
    /**
     * The phone number is a string, so leading zeros and symbols stay as given; it stays null
     * until setTelephone runs.
     */
    private String telephone;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
