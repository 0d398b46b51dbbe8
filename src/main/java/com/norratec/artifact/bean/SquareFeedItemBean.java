/*
 * Holds one square feed post: author, content and its type, creation time, ids, an image list,
 * like and comment lists with their counts, tag lists, a product object, and three booleans for
 * like and button state. Counts such as like_num and comment_num are strings kept apart from the
 * like and comment lists, so nothing here keeps them in step when one changes.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.List;

public class SquareFeedItemBean implements Serializable {
    private AuthorBean author;
    private List<SquareCommentBean> comment;
    private String comment_num;
    private String content;
    private String content_type;
    private String create_time;
    private String feed_id;
    private List<SquareImageBean> image;
    private List<SquareLikeBean> like;
    private String like_num;
    /**
     * Typed as Object, so any value can be stored; callers must check its runtime type before
     * casting it.
     */
    private Object product;
    private String subject_id;
    private List<SystemTagBean> system_tag;
    private List<TagBean> tag;
    /**
     * is_like, isClicked and isPraising are primitive booleans, so each reads false until set and
     * is never null.
     */
    private boolean is_like;

    // 贴子点赞按钮是否可以被点击
    private boolean isClicked;
    // 是否是主动点赞
    private boolean isPraising;

    public AuthorBean getAuthor() {
        return author;
    }

    public List<SquareCommentBean> getComment() {
        return comment;
    }

    public String getComment_num() {
        return comment_num;
    }

    public String getContent() {
        return content;
    }

    public String getContent_type() {
        return content_type;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getFeed_id() {
        return feed_id;
    }

    public List<SquareImageBean> getImage() {
        return image;
    }

    public List<SquareLikeBean> getLike() {
        return like;
    }

    public String getLike_num() {
        return like_num;
    }

    public Object getProduct() {
        return product;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public List<SystemTagBean> getSystem_tag() {
        return system_tag;
    }

    public List<TagBean> getTag() {
        return tag;
    }

    public boolean isClicked() {
        return isClicked;
    }

    public boolean isPraising() {
        return isPraising;
    }

    public boolean is_like() {
        return is_like;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public void setComment(List<SquareCommentBean> comment) {
        this.comment = comment;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setFeed_id(String feed_id) {
        this.feed_id = feed_id;
    }

    public void setImage(List<SquareImageBean> image) {
        this.image = image;
    }

    /**
     * Sets the state read back by isClicked(); the class does not link it to is_like or like_num.
     */
    public void setIsClicked(boolean isClicked) {
        this.isClicked = isClicked;
    }

    /**
     * isPraising is also independent, and setting it changes nothing else in the bean.
     */
    public void setIsPraising(boolean isPraising) {
        this.isPraising = isPraising;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    public void setLike(List<SquareLikeBean> like) {
        this.like = like;
    }

    /**
     * Stored as text, so adding a like means parsing, adding one and formatting back; for example
     * "5" becomes "6".
     */
    public void setLike_num(String like_num) {
        this.like_num = like_num;
    }

    public void setProduct(Object product) {
        this.product = product;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public void setSystem_tag(List<SystemTagBean> system_tag) {
        this.system_tag = system_tag;
    }

    public void setTag(List<TagBean> tag) {
        this.tag = tag;
    }

}
