/*
 * Describes a tag by id, display name and link_type, all strings set and read without checks.
 * TagLinkTypeBean carries the same id and link_type fields but no name.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class TagBean implements Serializable {

    private String tag_id;
    private String name;
    private String link_type;

    public String getLink_type() {
        return link_type;
    }

    public String getName() {
        return name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
