package com.norratec.artifact.bean;

/**
 * Response of userApi/getUserAuth: the token holder under result.
 */
public class UserTokenJson extends BaseBean {
    private UserToken result;

    public UserToken getResult() {
        return result;
    }

    public void setResult(UserToken result) {
        this.result = result;
    }
}
