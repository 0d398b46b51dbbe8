// Plain stand-in for ShareSDK's PlatformDb, written for this project.
// No sign-in ever happens through the stand-in, so there is no stored user id or token.
package cn.sharesdk.framework;

public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getToken() {
        return null;
    }
}
