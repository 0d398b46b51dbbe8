/*
 * Plain tag_id/name pair. Unlike FeedTag it is not Serializable, so it cannot be put in a Bundle
 * as a Serializable extra.
 */
package com.norratec.artifact.bean;

/**
 * One recommended tag.
 */
public class RecommendLabelBean {
    private String tag_id;
    private String name;

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
