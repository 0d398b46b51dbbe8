/*
 * Extends BaseBean with one UserImageBean result, returned as the same reference that was set.
 */
package com.norratec.artifact.bean;

public class UserImageJson extends BaseBean {
    private UserImageBean result;

    public UserImageBean getResult() {
        return result;
    }

    public void setResult(UserImageBean result) {
        this.result = result;
    }
}
