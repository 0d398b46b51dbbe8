/*
 * Serializable tag record whose six fields are all Strings, id and parent included, so each value
 * stays in the text form it was set with. Being Serializable, a list of tags can go into an Intent
 * or Bundle extra.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * A tag of a post, as read from the label analysis and sent with sns/feed/add.
 */
public class FeedTag implements Serializable {
    /**
     * Nothing here assigns an id; a tag built in the app stays null until setId is called.
     */
    private String id;
    private String name;
    private String display;
    private String system;
    private String origin;
    private String parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
