package com.norratec.artifact.bean;

/**
 * Result of wearTry/save: the id of the saved try-on picture.
 */
public class CameraSaveBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
