package com.norratec.artifact.bean;

import android.graphics.Bitmap;
import java.io.Serializable;

/**
 * What a share sheet hands to the weibo and WeChat senders. thumb is a picture kept
 * in memory only, so it is not serialized.
 */
public class ShareInfo implements Serializable {
    private String title;
    private String image;
    private String desc;
    private String url;
    private transient Bitmap thumb;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public Bitmap getThumb() {
        return thumb;
    }
}
