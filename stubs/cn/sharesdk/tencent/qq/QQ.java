// Plain stand-in for ShareSDK's QQ platform class, written for this project.
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
