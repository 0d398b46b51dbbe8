/*
 * Turns the reply to a follow or unfollow request into a Message for the activity's uiHandler,
 * which updates the concern button. isConcernPending is cleared first in both handleResult and
 * handleError. The message's what depends on the current isConcerned flag: 0 when newly followed,
 * 2 when unfollowed, and 1 for code "002" while not followed.
 */
package com.norratec.artifact.activity;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.palm6.framework.http.callback.HttpRequestCallBack;
import com.palm6.framework.http.parser.Parser;
import com.palm6.framework.http.response.HttpResponseInfo;
import com.norratec.artifact.R;
import com.norratec.artifact.bean.ResultBean;
import com.norratec.artifact.util.ToastUtils;

class FollowInformationCallback extends HttpRequestCallBack<ResultBean> {
    final InformationActivity activity;

    FollowInformationCallback(InformationActivity activity, Parser<ResultBean> parser, Class<ResultBean> clz) {
        super(parser, clz);
        this.activity = activity;
    }

    @Override
    protected void handleResult(HttpResponseInfo<ResultBean> hri) {
        activity.isConcernPending = false;
        final ResultBean result = hri.result;
        final String errcode = result.getErrcode();
        final Message msg = Message.obtain();
        if ("000".equals(errcode)) {
            if (activity.isConcerned) {
                msg.what = 2;
                msg.obj = "取消关注资讯";
            } else {
                msg.what = 0;
                msg.obj = "关注资讯成功";
            }
        } else if ("002".equals(errcode)) {
            if (!activity.isConcerned) {
                msg.what = 1;
                msg.obj = result.getErrmsg();
            } else {
                return;
            }
        } else {
            ToastUtils.showShortMessage(activity, result.getErrmsg());
            return;
        }
        activity.uiHandler.sendMessage(msg);
    }

    @Override
    protected void handleError(HttpException e, String msg) {
        activity.isConcernPending = false;
        ToastUtils.showToast(activity, R.string.request_error);
    }
}
