/*
 * Holds one entry of the creative space feed: who posted it, the post's title, content, images and
 * time, label data, the comment list with its count, and the praise list with its count. Values
 * are kept as the strings received. Only the praise state is decoded: isPraised() and setIsPraised
 * translate between the string is_prasie and a boolean. Setters assign what they are given without
 * copying, so the lists returned by the getters are the same instances passed in, and changes made
 * through them show up in the bean.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创想空间条目
 */
public class SquareItemBean implements Serializable {
    private String member_id;
    private String member_name;
    private String member_img;

    private String try_id;
    private String try_title;
    private String try_content;

    private String try_img;

    /**
     * tryImgurl and tryImgtext are separate fields beside try_img, each with its own getter and
     * setter, and none of the three is derived from another.
     */
    private String tryImgurl;

    private String tryImgtext;

    private String try_time;
    private String can_wear_try;
    private String token;

    private String product_id;

    private String orderBy;
    private String text;
    private String label_name;
    private String label_img;
    private String markeTable;
    private String trys_label_id;

    /**
     * commitcount is a string kept apart from the commit list, so it is not recomputed from the
     * list size. Code that adds a comment to the list has to update both to keep them in step.
     */
    private String commitcount;
    private ArrayList<SquareCommentItemBean> commit;

    /**
     * Praise state is stored as a string. isPraised() treats only "1" as praised, and setIsPraised
     * writes only "1" or "0".
     */
    private String is_prasie;
    private ArrayList<SquarePraiseInfoBean> praiseInfo;
    /**
     * Like commitcount, praiseSum is a separate string and does not follow the size of praiseInfo.
     */
    private String praiseSum;
    /**
     * This public field shares its name with the isPraised() method but is independent of it. The
     * method reads is_prasie, not this field, so setting one leaves the other unchanged.
     */
    public boolean isPraised = false;
    public boolean isPraising = false;
    /**
     * A plain flag with its own accessors, not mirrored in any string field the way the praise
     * state is.
     */
    private boolean isClickPraise;

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getMember_img() {
        return member_img;
    }

    public String getTry_id() {
        return try_id;
    }

    public String getTry_title() {
        return try_title;
    }

    public String getTry_content() {
        return try_content;
    }

    public String getTry_img() {
        return try_img;
    }

    public String getTry_time() {
        return try_time;
    }

    public String getCan_wear_try() {
        return can_wear_try;
    }

    public String getToken() {
        return token;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getText() {
        return text;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public void setMember_img(String member_img) {
        this.member_img = member_img;
    }

    public void setTry_id(String try_id) {
        this.try_id = try_id;
    }

    public void setTry_title(String try_title) {
        this.try_title = try_title;
    }

    public void setTry_content(String try_content) {
        this.try_content = try_content;
    }

    public void setTry_img(String try_img) {
        this.try_img = try_img;
    }

    public void setTry_time(String try_time) {
        this.try_time = try_time;
    }

    public void setCan_wear_try(String can_wear_try) {
        this.can_wear_try = can_wear_try;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLabel_name() {
        return label_name;
    }

    public void setLabel_name(String label_name) {
        this.label_name = label_name;
    }

    public String getLabel_img() {
        return label_img;
    }

    public void setLabel_img(String label_img) {
        this.label_img = label_img;
    }

    public String getMarkeTable() {
        return markeTable;
    }

    public void setMarkeTable(String markeTable) {
        this.markeTable = markeTable;
    }

    public String getTrys_label_id() {
        return trys_label_id;
    }

    public void setTrys_label_id(String trys_label_id) {
        this.trys_label_id = trys_label_id;
    }

    public String getCommitcount() {
        return commitcount;
    }

    public void setCommitcount(String commitcount) {
        this.commitcount = commitcount;
    }

    public ArrayList<SquareCommentItemBean> getCommit() {
        return commit;
    }

    public void setCommit(ArrayList<SquareCommentItemBean> commit) {
        this.commit = commit;
    }

    public String getIs_prasie() {
        return is_prasie;
    }

    public void setIs_prasie(String is_prasie) {
        this.is_prasie = is_prasie;
    }

    public String getTryImgurl() {
        return tryImgurl;
    }

    public void setTryImgurl(String tryImgurl) {
        this.tryImgurl = tryImgurl;
    }

    public ArrayList<SquarePraiseInfoBean> getPraiseInfo() {
        return praiseInfo;
    }

    public void setPraiseInfo(ArrayList<SquarePraiseInfoBean> praiseInfo) {
        this.praiseInfo = praiseInfo;
    }

    public String getTryImgtext() {
        return tryImgtext;
    }

    public void setTryImgtext(String tryImgtext) {
        this.tryImgtext = tryImgtext;
    }

    public String getPraiseSum() {
        return praiseSum;
    }

    public void setPraiseSum(String praiseSum) {
        this.praiseSum = praiseSum;
    }

    /**
     * Calling equals on the literal handles a null field without throwing. Example: "1" gives
     * true, while "0", "yes" or null give false.
     */
    public boolean isPraised() {
        return "1".equals(is_prasie);
    }

    /**
     * Overwrites is_prasie with "1" or "0", so a later isPraised() returns the value just set. The
     * public isPraised field, praiseSum and praiseInfo are left as they are.
     */
    public void setIsPraised(boolean praised) {
        if (praised) {
            this.is_prasie = "1";
        } else {
            this.is_prasie = "0";
        }
    }

    public boolean isClickPraise() {
        return isClickPraise;
    }

    public void setIsClickPraise(boolean clickPraise) {
        isClickPraise = clickPraise;
    }
}
