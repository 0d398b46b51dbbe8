// Plain stand-in for ShareSDK's SinaWeibo platform class, written for this project.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
