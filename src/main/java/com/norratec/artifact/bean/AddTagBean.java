package com.norratec.artifact.bean;

/**
 * Result of sns/Tag/add: the id the server gave the new tag.
 */
public class AddTagBean {
    private String tag_id;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
