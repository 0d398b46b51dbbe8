/*
 * Holds one detailed information item as Serializable string fields plus two untyped fields,
 * author and product. Every accessor only reads or writes its field, with no parsing, validation
 * or defaults, so all values stay null until set. DetailInformationItemJson carries one of these
 * as its result. No serialVersionUID is declared, so Java derives one from the class shape, and
 * any field change alters it.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;

public class DetailInformationItemBean implements Serializable {
    /**
     * Typed Object, so any value is accepted; readers must check its runtime type before casting,
     * and serializing this bean needs the stored object to be Serializable.
     */
    private Object author;
    private String concern;
    private String cover_image;
    private String display_author;
    private String display_title;
    private String id;
    /**
     * A single String here, whereas InformationItemBean keeps images as a list of strings.
     */
    private String images;
    private String name;
    private String new_poster;
    private String original;
    /**
     * Also untyped, with the same casting and serialization needs as author.
     */
    private Object product;
    private String time;

    public Object getAuthor() {
        return author;
    }

    public String getConcern() {
        return concern;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getDisplay_author() {
        return display_author;
    }

    public String getDisplay_title() {
        return display_title;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getNew_poster() {
        return new_poster;
    }

    public String getOriginal() {
        return original;
    }

    public Object getProduct() {
        return product;
    }

    public String getTime() {
        return time;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public void setConcern(String concern) {
        this.concern = concern;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setDisplay_author(String display_author) {
        this.display_author = display_author;
    }

    public void setDisplay_title(String display_title) {
        this.display_title = display_title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_poster(String new_poster) {
        this.new_poster = new_poster;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setProduct(Object product) {
        this.product = product;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
