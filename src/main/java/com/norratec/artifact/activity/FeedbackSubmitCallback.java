/*
 * Handles the server reply to a feedback submission for FeedbackActivity. Every outcome ends with
 * one toast: a connection message on a network error, and a success or failure message on a reply,
 * depending on its errcode. Nothing else on the screen is changed here.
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

class FeedbackSubmitCallback extends HttpRequestCallBack<ResultBean> {
    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity, Parser parser, Class clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        // Clears isLoading and hides the progress layout on every outcome so the user
        // can submit again.
        activity.isLoading = false;
        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.network_not_connected);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> info) {
        activity.isLoading = false;
        activity.progressLayout.setVisibility(View.GONE);
        ResultBean resultBean = info.result;
        // Only the exact code "000" counts as success; any other errcode, including a null one,
        // gets the failure toast.
        if ("000".equals(resultBean.getErrcode())) {
            ToastUtils.showCustomToast(activity, "提交反馈成功");
        } else {
            ToastUtils.showCustomToast(activity, "提交反馈失败");
        }
    }
}
