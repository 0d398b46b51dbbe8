/*
 * Receives third-party authorization outcomes as Messages and acts on LoginActivity. what 1
 * carries a string map and starts the third-party login, what 2 reports an authorization error,
 * and what 3 reports a cancel.
 */
package com.norratec.artifact.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.norratec.artifact.util.LogUtil;
import com.norratec.artifact.util.ToastUtils;

import java.util.Map;

/**
 * 用于处理第三方授权完成的Handler。
 */
class LoginHandler extends Handler {
    LoginActivity activity;

    LoginHandler(LoginActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:// 成功
                // The thirdPartyLogin flag gates both success and failure. It is cleared after a
                // successful hand-off, so a repeated success message does not log in twice. A
                // cancel is handled whatever the flag's value.
                if(activity.thirdPartyLogin){
                    Map<String, String> userMap = (Map<String, String>) msg.obj;
                    LogUtil.log("Third_Login====",userMap.get("info"));
                    activity.loginWithThirdParty(userMap);
                    activity.thirdPartyLogin = false;
                }
                break;
            case 2:// 失败
                if(activity.thirdPartyLogin){
                    activity.loadingLayout.setVisibility(View.GONE);
                    ToastUtils.showCustomToast(activity, "授权出错，请重新登录");
                }
                break;
            case 3:// 取消
                activity.loadingLayout.setVisibility(View.GONE);
                ToastUtils.showCustomToast(activity, "已取消登录");
                break;
        }
    }
}
