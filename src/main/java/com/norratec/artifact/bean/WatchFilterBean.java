/*
 * Holds one token string. The field is package-private, so code in the same package can read it
 * without the getter.
 */
package com.norratec.artifact.bean;

public class WatchFilterBean {
    String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
