/*
 * Holds a single userauth string, stored and returned unchanged.
 */
package com.norratec.artifact.bean;

public class UserToken {
    private String userauth;

    public String getUserauth() {
        return userauth;
    }

    public void setUserauth(String userauth) {
        this.userauth = userauth;
    }
}
