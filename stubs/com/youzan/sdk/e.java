// Plain stand-in for the Youzan shop SDK's user (obfuscated name "e"), written for this project.
package com.youzan.sdk;

public class e {
    private String userId;
    private String avatar;
    private String nickName;
    private String userName;
    private int gender;
    private String telephone;

    public void d(String userId) {
        this.userId = userId;
    }

    public void a(String avatar) {
        this.avatar = avatar;
    }

    public void b(String nickName) {
        this.nickName = nickName;
    }

    public void e(String userName) {
        this.userName = userName;
    }

    public void a(int gender) {
        this.gender = gender;
    }

    public void c(String telephone) {
        this.telephone = telephone;
    }
}
