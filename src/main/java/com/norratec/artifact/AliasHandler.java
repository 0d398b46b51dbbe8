/*
 * Handler that makes the JPush alias call for the string carried in a message's obj, with no tags
 * and with the application's alias callback, which can post a retry back here.
 */
package com.norratec.artifact;

import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

class AliasHandler extends Handler{
    final MyApplication application;

    AliasHandler(MyApplication application){
        this.application = application;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 调用JPush API设置Alias
        JPushInterface.setAliasAndTags(application.getApplicationContext(), (String) msg.obj,  null, application.aliasCallback);
    }
}
