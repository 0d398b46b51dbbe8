/*
 * Handles the server's reply to a third-party sign-in for LoginActivity, the counterpart of
 * LoginCallback for account login. loggingIn is cleared before anything else on both the result
 * and error paths.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ThirdLoginJson;
import com.norratec.artifact.util.ToastUtils;

class ThirdLoginCallback extends HttpRequestCallBack<ThirdLoginJson> {
    final LoginActivity activity;

    ThirdLoginCallback(LoginActivity activity, Parser<ThirdLoginJson> parser, Class<?> clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleResult(HttpResponseInfo<ThirdLoginJson> hri) {
        activity.loggingIn = false;
        // The parsed reply is a ThirdLoginJson rather than the ResultBean used by account login,
        // though only errcode and errmsg are read.
        final ThirdLoginJson thirdLoginJson = hri.result;
        // Success keeps the loading layout visible and calls requestUserInfo. A non-"000" code hides it
        // and shows errmsg.
        if ("000".equals(thirdLoginJson.getErrcode())) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.requestUserInfo();
        } else {
            activity.loggingIn = false;
            activity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showCustomToast(activity, thirdLoginJson.getErrmsg());
        }
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        // A transport failure has no server message, so the fixed request_error string is shown
        // instead of errmsg.
        activity.loggingIn = false;
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.request_error);
    }
}
