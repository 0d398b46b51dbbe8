/*
 * Handles the reply to a verification-code request for the given phone from
 * ChangePasswordActivity. Both outcomes clear the requesting flag and hide progress. On code
 * "000", it records the phone and sets unusedFlagS so ChangePasswordClickListener accepts code
 * entry. On a network error or any other code, it re-enables the get-code button, resets its text
 * and cancels the countdown.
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

class SendCodeCallback extends HttpRequestCallBack<ResultBean> {
    final ChangePasswordActivity activity;
    final String phone;

    SendCodeCallback(ChangePasswordActivity activity, Parser parser, Class<ResultBean> cls,
                     String phone) {
        super(parser, cls);
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        activity.requesting = false;
        activity.progressLayout.setVisibility(View.GONE);
        activity.getCodeButton.setFocusable(true);
        activity.getCodeButton.setClickable(true);
        activity.getCodeButton.setBackgroundResource(R.drawable.btn_blue_bg);
        activity.getCodeButton.setText("获取验证码");
        // Removing activity.runnable from the handler cancels any pending repost, the same call
        // CountdownRunnable makes when it reaches one.
        activity.handler.removeCallbacks(activity.runnable);
        ToastUtils.showToast(activity, R.string.server_error);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.requesting = false;
        ResultBean json = responseInfo.result;
        activity.progressLayout.setVisibility(View.GONE);
        String errcode = json.getErrcode();
        if ("000".equals(errcode)) {
            // The phone is stored only after the server accepts, so a failed send leaves the
            // earlier telephone value in place.
            activity.telephone = phone;
            activity.unusedFlagS = true;
            ToastUtils.showCustomToast(activity, "验证码已发送");
        } else {
            activity.getCodeButton.setFocusable(true);
            activity.getCodeButton.setClickable(true);
            activity.getCodeButton.setBackgroundResource(R.drawable.btn_blue_bg);
            activity.getCodeButton.setText("获取验证码");
            activity.handler.removeCallbacks(activity.runnable);
            ToastUtils.showCustomToast(activity, json.getErrmsg());
        }
    }
}
