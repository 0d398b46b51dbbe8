/*
 * Handles the account-login reply for LoginActivity, either moving on to requestUserInfo or
 * reporting failure. loggingIn is cleared at the start of both handleResult and handleError,
 * whatever the outcome.
 */
package com.norratec.artifact.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class LoginCallback extends HttpRequestCallBack<ResultBean> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity, Parser<ResultBean> parser, Class<?> clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> hri) {
        activity.loggingIn = false;
        final ResultBean result = hri.result;
        // On success the loading layout stays visible while requestUserInfo runs. Failure hides it and
        // shows the server's errmsg.
        if ("000".equals(result.getErrcode())) {
            activity.loadingLayout.setVisibility(View.VISIBLE);
            // requestUserInfo is reached only after the login call returned "000", as the next
            // step of sign-in.
            activity.requestUserInfo();
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            ToastUtils.showCustomToast(activity, result.getErrmsg());
        }
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        // A transport failure has no server errmsg, unlike a rejected login, so the fixed
        // request_error string is shown.
        activity.loggingIn = false;
        activity.loadingLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.request_error);
    }
}
