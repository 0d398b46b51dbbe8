/*
 * Handles the reply to a comment sent from FeedDetailActivity. Both paths hide the loading view.
 * On errcode "000" it shows one fixed message, empties the input field and hides the bottom input
 * bar. Any other errcode shows a second fixed message, and a network error shows network_error.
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

class CommentCallBack extends HttpRequestCallBack<ResultBean> {
    final FeedDetailActivity activity;

    CommentCallBack(FeedDetailActivity feedDetailActivity, Parser parser, Class clazz) {
        super(parser, clazz);
        activity = feedDetailActivity;
    }

    protected void handleError(HttpException exception, String message) {
        
        // isReporting is cleared on every outcome so another comment can be sent.
        activity.isReporting = false;
        activity.loadingView.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.network_error);
    }

    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        activity.loadingView.setVisibility(View.GONE);
        activity.isReporting = false;
        if ("000".equals((responseInfo.result).getErrcode())) {
            ToastUtils.showLongMessage(activity, "\u63D0\u4EA4\u6210\u529F");
            // Clearing the text and hiding the bar only on errcode "000" keeps a failed comment in
            // the box so it can be sent again.
            activity.inputEdit.setText("");
            activity.bottomLayout.setVisibility(View.GONE);
        } else {
            ToastUtils.showLongMessage(activity, "\u63D0\u4EA4\u5931\u8D25");
        }
    }
}
