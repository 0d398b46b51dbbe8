/*
 * Adds one level of nesting: it holds only a UserResultBean under the name userInfo and is
 * Serializable.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class UserResultSubBean implements Serializable {
    private UserResultBean userInfo;

    public UserResultBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserResultBean userInfo) {
        this.userInfo = userInfo;
    }
}
