/*
 * Holds five strings: a square-creation setting, a notice id and status, a token and a uid. Each
 * setter stores its argument unchanged, so any getter returns null until set, and flag-like values
 * such as notice_status must be compared with equals.
 */
package com.norratec.artifact.bean;

public class SettingBean {
    /**
     * Held as plain text; this class attaches no meaning to its value.
     */
    private String createSquareWhenWeartryShare;
    private String notice_id;
    private String notice_status;
    private String token;
    private String uid;
    public String getCreateSquareWhenWeartryShare() {
        return createSquareWhenWeartryShare;
    }
    public String getNotice_id() {
        return notice_id;
    }
    public String getNotice_status() {
        return notice_status;
    }
    public String getToken() {
        return token;
    }
    public String getUid() {
        return uid;
    }
    public void setCreateSquareWhenWeartryShare(String createSquareWhenWeartryShare) {
        this.createSquareWhenWeartryShare = createSquareWhenWeartryShare;
    }
    public void setNotice_id(String notice_id) {
        this.notice_id = notice_id;
    }
    public void setNotice_status(String notice_status) {
        this.notice_status = notice_status;
    }
    public void setToken(String token) {
        this.token = token;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    
}
