/*
 * Serializable data holder for one praise, with the member's id, name and picture all kept as
 * strings that stay null until their setters run.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One praise of an old square picture: who praised it.
 */
public class SquarePraiseInfoBean implements Serializable {
    /**
     * The underscore names are kept as they are in the getters and setters, so each accessor
     * matches its field name.
     */
    private String member_id;
    private String member_name;
    private String member_img;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getMember_img() {
        return member_img;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }
}
