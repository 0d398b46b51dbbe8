/*
 * Describes one hot topic in six strings, each set and read one to one with no conversion, and all
 * null until set. The follow count is held as text, so any numeric sort or total must parse it
 * first. tag_id is a separate value from the topic's own id, so one must not be used in place of
 * the other.
 */
package com.norratec.artifact.bean;

public class HotSubjectBean {
    private String background;  //背景图
    private String desc;  //话题描述
    private String follow_all;  //话题关注度
    private String id;   //话题id
    private String name;   //话题名字
    private String tag_id;  //话题标签id

    public String getBackground() {
        return background;
    }

    public String getDesc() {
        return desc;
    }

    public String getFollow_all() {
        return follow_all;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFollow_all(String follow_all) {
        this.follow_all = follow_all;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }
}
