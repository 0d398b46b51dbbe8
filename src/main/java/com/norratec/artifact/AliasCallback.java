package com.norratec.artifact;

import cn.jpush.android.api.TagAliasCallback;

import com.jaldevik.susielibrary.utility.PreferencesUtils;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
    final MyApplication application;

    AliasCallback(MyApplication application){
        this.application = application;
    }

    @Override
    public void gotResult(int i, String s, Set<String> set) {
        switch (i){
            case 6002:
                application.aliasHandler.sendMessageDelayed(application.aliasHandler.obtainMessage(0,s), 1000*60);
                break;
            case 0 :
                PreferencesUtils.putBoolean("alias", true);
                break;
        }
    }
}
