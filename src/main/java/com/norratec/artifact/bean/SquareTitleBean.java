/*
 * Describes the header of a square topic: background, logo, name and description, its follow count
 * and follower list, related products and subjects, a SquareStyleBean, a system tag id and an
 * is_follow flag. Everything is stored and returned by reference without checks or copies. Only
 * is_follow is a primitive, so it defaults to false, while every other field defaults to null.
 * Unlike SquareItemBean, the class is not Serializable.
 */
package com.norratec.artifact.bean;

import java.util.List;

public class SquareTitleBean {
    private String background;
    private String desc;
    private List<FollowItemBean> follow;
    /**
     * follow_num is a string kept apart from the follow list, so it is not recomputed from the
     * list's size and can differ from it.
     */
    private String follow_num;
    private String id;
    private String logo;
    private String name;
    private List<RelativeProductBean> relative_product;
    private List<HotSubjectBean> relative_subject;
    private SquareStyleBean style;
    private String system_tag_id;
    private boolean is_follow;

    public String getBackground() {
        return background;
    }

    public String getDesc() {
        return desc;
    }

    public List<FollowItemBean> getFollow() {
        return follow;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public List<RelativeProductBean> getRelative_product() {
        return relative_product;
    }

    public List<HotSubjectBean> getRelative_subject() {
        return relative_subject;
    }

    public SquareStyleBean getStyle() {
        return style;
    }

    public String getSystem_tag_id() {
        return system_tag_id;
    }

    /**
     * Returns the stored flag, which stays false until setIs_follow(true) is called.
     */
    public boolean is_follow() {
        return is_follow;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFollow(List<FollowItemBean> follow) {
        this.follow = follow;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRelative_product(List<RelativeProductBean> relative_product) {
        this.relative_product = relative_product;
    }

    public void setRelative_subject(List<HotSubjectBean> relative_subject) {
        this.relative_subject = relative_subject;
    }

    public void setStyle(SquareStyleBean style) {
        this.style = style;
    }

    public void setSystem_tag_id(String system_tag_id) {
        this.system_tag_id = system_tag_id;
    }
}
