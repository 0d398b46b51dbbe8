// Plain stand-in for the Youzan shop SDK's user (obfuscated name "e"), written for this project.
// The stand-in syncs no user to a shop (b.a(WebView, e) does nothing), so the values are not kept.
package com.youzan.sdk;

public class e {
    public void d(String userId) {
    }

    public void a(String avatar) {
    }

    public void b(String nickName) {
    }

    public void e(String userName) {
    }

    public void a(int gender) {
    }

    public void c(String telephone) {
    }
}
