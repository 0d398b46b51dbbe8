/*
 * Handles the reply to deleting the post shown in SquareDetailActivity. Both outcomes clear
 * deleting and hide the progress layout, and only errcode 000 ends the screen. A failed request
 * shows a generic toast, while a server-side refusal shows its errmsg and keeps the screen open.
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

/**
 * 删除详情回调
 */

class DeleteDetailCallBack extends HttpRequestCallBack<ResultBean> {
    final SquareDetailActivity activity;

    DeleteDetailCallBack(SquareDetailActivity activity, Parser parser, Class clazz) {
        super(parser, clazz);
        this.activity = activity;
    }

    @Override
    protected void handleError(HttpException error, String errorMessage) {
        // deleting is cleared on both paths, so the flag never stays set after a reply.
        activity.deleting = false;

        activity.progressLayout.setVisibility(View.GONE);
        ToastUtils.showToast(activity, R.string.get_date_fail);
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> responseInfo) {
        // Cleared first, before the result is read.
        activity.deleting = false;

        ResultBean bean = responseInfo.result;
        activity.progressLayout.setVisibility(View.GONE);
        String errCode = bean.getErrcode();

        if ("000".equals(errCode)) {
            ToastUtils.showCustomToast(activity, "删除成功");

            // deleted is set before finish(); any other code keeps the activity open and shows
            // the server message.
            activity.deleted = true;
            activity.finish();
        } else {
            ToastUtils.showCustomToast(activity, bean.getErrmsg());
        }

    }
}
