/*
 * Holds one comment: its content, id, time and token, the commenter's id, image and name, a
 * try_id, a type string, and an int viewType. The text fields are strings stored unchanged by
 * their setters and are null until set.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class SquareCommentItemBean implements Serializable {
    private String commit_content;
    private String commit_id;
    private String commit_member_id;
    private String commit_member_img;
    private String commit_member_name;
    /**
     * commit_time is plain text; the class does no parsing, so its format is whatever the setter
     * received.
     */
    private String commit_time;
    private String commit_token;
    private String try_id;
    private String type;

    /**
     * Unlike the string fields, viewType has an explicit default of 0, so an item whose setter was
     * never called reads 0; otherwise it holds whatever int setViewType last stored.
     */
    private int viewType = 0;

    public String getCommit_content() {
        return commit_content;
    }

    public String getCommit_id() {
        return commit_id;
    }

    public String getCommit_member_id() {
        return commit_member_id;
    }

    public String getCommit_member_img() {
        return commit_member_img;
    }

    public String getCommit_member_name() {
        return commit_member_name;
    }

    public String getCommit_time() {
        return commit_time;
    }

    public String getCommit_token() {
        return commit_token;
    }

    public String getTry_id() {
        return try_id;
    }

    public String getType() {
        return type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setCommit_content(String commit_content) {
        this.commit_content = commit_content;
    }

    public void setCommit_id(String commit_id) {
        this.commit_id = commit_id;
    }

    public void setCommit_member_id(String commit_member_id) {
        this.commit_member_id = commit_member_id;
    }

    public void setCommit_member_img(String commit_member_img) {
        this.commit_member_img = commit_member_img;
    }

    public void setCommit_member_name(String commit_member_name) {
        this.commit_member_name = commit_member_name;
    }

    public void setCommit_time(String commit_time) {
        this.commit_time = commit_time;
    }

    public void setCommit_token(String commit_token) {
        this.commit_token = commit_token;
    }

    public void setTry_id(String try_id) {
        this.try_id = try_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

}
