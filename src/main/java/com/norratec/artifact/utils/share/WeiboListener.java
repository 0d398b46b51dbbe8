package com.norratec.artifact.utils.share;

/**
 * 微博分享监听
 */
public class WeiboListener {
    /**
     * 初始化
     */
    public void init(boolean v){};

    /**
     * 返回结果
     */
    public void onResult(){};
}
