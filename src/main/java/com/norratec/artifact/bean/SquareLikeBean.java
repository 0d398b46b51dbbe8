/*
 * Carries one like: the id of the feed item that was liked, the id of the like itself, and an
 * AuthorBean for who gave it, all stored and returned as given.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class SquareLikeBean implements Serializable {
    private String feed_id;
    private String like_id;
    private AuthorBean author;

    public AuthorBean getAuthor() {
        return author;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public String getLike_id() {
        return like_id;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setLike_id(String like_id) {
        this.like_id = like_id;
    }
}
