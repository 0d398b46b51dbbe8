/*
 * Holds one string flag, is_info; because it is a String, callers compare it with equals, and it
 * is null until set.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class PraiseCommitSubBean implements Serializable {
    /**
     * 是否已点赞
     */
    private String is_info;

    public String getIs_info() {
        return is_info;
    }

    public void setIs_info(String is_info) {
        this.is_info = is_info;
    }
}
