/*
 * Holds one information list item as Serializable fields: string details, two string lists for
 * images and labels, and an untyped author. Compared with DetailInformationItemBean it adds
 * explain, label, order, template_id and url, drops concern, display_title, original and product,
 * and keeps images as a list instead of one string. Every accessor reads or writes one field with
 * no defaults, so the lists stay null until set.
 */
package com.norratec.artifact.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InformationItemBean implements Serializable {

    /**
     * Typed Object, so readers check the runtime type before casting, and serializing requires the
     * stored object to be Serializable.
     */
    private Object author;
    private String cover_image;
    private String display_author;
    private String explain;
    private String id;
    /**
     * ArrayList appears in the setter signature, so callers must pass that class rather than any
     * List; the reference is kept, so later changes to the list show here.
     */
    private ArrayList<String> images;
    private ArrayList<String> label;
    private String name;
    private String new_poster;
    private String order;
    private String template_id;
    private String time;
    private String url;

    public Object getAuthor() {
        return author;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getDisplay_author() {
        return display_author;
    }

    public String getExplain() {
        return explain;
    }

    public String getId() {
        return id;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getNew_poster() {
        return new_poster;
    }

    public String getOrder() {
        return order;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setAuthor(Object author) {
        this.author = author;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public void setDisplay_author(String display_author) {
        this.display_author = display_author;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setLabel(ArrayList<String> label) {
        this.label = label;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_poster(String new_poster) {
        this.new_poster = new_poster;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
