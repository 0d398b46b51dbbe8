package com.norratec.artifact.bean;

/**
 * The about/terms page: content is the HTML shown in the WebView.
 */
public class AboutUsBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
