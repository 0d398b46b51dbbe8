/*
 * Pairs a user object with a link object, the latter holding the personInfo and home link strings.
 * Both references are stored as given and stay null until set.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class YouZanBean implements Serializable {
    private YouZanUserBean user;
    private YouZanUrlBean link;

    public YouZanUrlBean getLink() {
        return link;
    }

    public YouZanUserBean getUser() {
        return user;
    }

    public void setLink(YouZanUrlBean link) {
        this.link = link;
    }

    public void setUser(YouZanUserBean user) {
        this.user = user;
    }
}
