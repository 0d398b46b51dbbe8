/*
 * Pairs a tag_id with its link_type string. It is TagBean without the name, and both fields stay
 * null until their setters run.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class TagLinkTypeBean implements Serializable {

    private String tag_id;
    private String link_type;

    public String getLink_type() {
        return link_type;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
