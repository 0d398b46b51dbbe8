package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * A system tag attached to a feed.
 */
public class SystemTagBean implements Serializable {
    private String tag_id;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
