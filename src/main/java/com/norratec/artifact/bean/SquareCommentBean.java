/*
 * Serializable data holder for one feed comment: its author, its text, its time kept as an
 * unparsed string, and its row type, each read and written only through its own getter and setter.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

/**
 * One comment of a feed. viewType 1 marks the header row the list adds locally.
 */
public class SquareCommentBean implements Serializable {
    private AuthorBean author;
    private String content;
    private String time;
    /**
     * An int that stays 0 unless a setter gives it another value, so a comment never passed to
     * setViewType is an ordinary row and only rows set to 1 differ.
     */
    private int viewType;

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
