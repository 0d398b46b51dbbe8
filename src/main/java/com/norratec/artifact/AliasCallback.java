/*
 * Receives JPush's answer to an alias request and either reschedules the same alias through the
 * application's handler or records that the alias is set.
 */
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
    public void gotResult(int code, String alias, Set<String> tags) {
        switch (code){
            // Code 6002 re-posts the same alias after 1000*60 = 60000 ms, and AliasHandler then
            // tries again; no counter limits the retries.
            case 6002:
                application.aliasHandler.sendMessageDelayed(application.aliasHandler.obtainMessage(0,alias), 1000*60);
                break;
            case 0 :
                // Code 0 stores the flag that makes MyApplication.onCreate skip alias setup on
                // later starts; other codes are ignored.
                PreferencesUtils.putBoolean("alias", true);
                break;
        }
    }
}
