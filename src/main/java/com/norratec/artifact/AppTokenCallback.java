/*
 * Handles the token response to the request that MyApplication.requestUserToken sends at startup.
 * On success it stores the token and passes the same token to AliasHandler for alias registration.
 * If channelSaved is false, it also stores and reports the channel. Every path, including the
 * error path, clears loginInProgress, which requestUserToken set, so that a later login attempt
 * can start.
 */
package com.norratec.artifact;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.jaldevik.susielibrary.utility.PreferencesUtils;
import com.norratec.artifact.bean.UserTokenJson;
import com.norratec.artifact.util.AppUtils;

class AppTokenCallback extends HttpRequestCallBack<UserTokenJson> {

    final MyApplication application;

    AppTokenCallback(MyApplication application, Parser parser, Class clazz){
        super(parser, clazz);
        this.application = application;

    }

    /**
     * Clearing the flag here lets LoginClickListener start a new token request after a network
     * failure.
     */
    @Override
    protected void handleError(HttpException error, String msg) {
        application.loginInProgress = false;
    }

    @Override
    protected void handleResult(HttpResponseInfo<UserTokenJson> result) {
        UserTokenJson userTokenJson = result.result;
        String errCode = userTokenJson.getErrcode();
        if ("000".equals(errCode)) {
            if (userTokenJson.getResult() != null) {
                PreferencesUtils.putString("token", userTokenJson.getResult().getUserauth());
                application.loginInProgress = false;
                // The freshly stored token is posted as the alias to register.
                application.aliasHandler.sendMessage(application.aliasHandler.obtainMessage(0, userTokenJson.getResult().getUserauth()));

                if (!application.channelSaved) {
                    String channel = AppUtils.getChannel(application);
                    // An empty channel string is neither stored nor reported.
                    if (!"".equals(channel)) {
                        PreferencesUtils.putString("channel", channel);
                        application.setChannel(channel);
                    }
                }
            } else {
                application.loginInProgress = false;
            }
        }else {
            application.loginInProgress = false;
        }
    }
}
