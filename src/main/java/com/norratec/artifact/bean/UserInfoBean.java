/*
 * Extends BaseBean with a UserResultSubBean result, which in turn wraps a UserResultBean.
 */
package com.norratec.artifact.bean;

public class UserInfoBean extends BaseBean {
    private UserResultSubBean result;

    public UserResultSubBean getResult() {
        return result;
    }

    public void setResult(UserResultSubBean result) {
        this.result = result;
    }
}
