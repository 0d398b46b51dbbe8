/*
 * Links an AuthorBean with two id strings, follow_id and subject_id. Each setter replaces its
 * field and each getter returns it unchanged, so any field left unset reads as null.
 */
package com.norratec.artifact.bean;

public class FollowItemBean {

    private AuthorBean author;
    private String follow_id;
    private String subject_id;

    public AuthorBean getAuthor() {
        return author;
    }

    public String getFollow_id() {
        return follow_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setFollow_id(String follow_id) {
        this.follow_id = follow_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }
}
