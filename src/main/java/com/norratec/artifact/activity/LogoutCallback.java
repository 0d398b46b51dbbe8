/*
 * Handles the end of a logout request for ChangePasswordActivity. On a network error, a success
 * reply or a failure reply alike, it clears the cached user and the loggedIn flag and refreshes
 * the user-center header. It finishes the activity only when the server answers with code "000".
 */
package com.norratec.artifact.activity;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.MyApplication;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.fragment.UserCenterFragment;

class LogoutCallback extends HttpRequestCallBack<ResultBean> {
    final ChangePasswordActivity activity;

    LogoutCallback(ChangePasswordActivity activity, Parser parser, Class<ResultBean> cls) {
        super(parser, cls);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        MyApplication.currentUser = null;
        MyApplication.loggedIn = false;
        UserCenterFragment.refreshHeader();
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        ResultBean json = responseInfo.result;
        String errcode = json.getErrcode();
        // Local login state is cleared on every outcome, so the app treats the user as logged out
        // even when the server refuses.
        if ("000".equals(errcode)) {
            MyApplication.currentUser = null;
            MyApplication.loggedIn = false;
            UserCenterFragment.refreshHeader();
            activity.finish();
        } else {
            MyApplication.currentUser = null;
            MyApplication.loggedIn = false;
            UserCenterFragment.refreshHeader();
        }
    }
}
